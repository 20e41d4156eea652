/*
 * Holds text style and padding for a button. The setters for font size and for both paddings clamp
 * their input into fixed ranges, while the text and color setters store values as given. There is
 * no constructor, so before any setter runs the int fields read as 0 and the strings as null,
 * which lies outside the clamped ranges.
 */
package com.vivo.ad.model;

public class SplashBtnConfig {

    /**
     * 最小按钮文字大小
     */
    private static final int MIN_CLICK_FONT_SIZE = 18;
    /**
     * 最大按钮文字大小
     */
    private static final int MAX_CLICK_FONT_SIZE = 20;
    /**
     * 最小按钮上下背景距离
     */
    private static final int MIN_CLICK_BG_Ud = 14;
    /**
     * 最大按钮上下背景距离
     */
    private static final int MAX_CLICK_BG_Ud = 18;
    /**
     * 最小按钮左右背景距离
     */
    private static final int MIN_CLICK_BG_LR = 24;
    /**
     * 最大按钮左右背景距离
     */
    private static final int MAX_CLICK_BG_LR = 30;

    /**
     * 按钮文字大小
     */
    private int fontSize;
    /**
     * 按钮文字颜色
     */
    private String fontColor;

    /**
     * 文案内边距上下
     */
    private int copyWritingSpacingUd;
    /**
     * 文案内边距左右
     */
    private int copyWritingSpacingLr;

    /**
     * Set and returned as given, with no defaults or checks; null stays null.
     */
    private String sureText;
    private String installedText;
    private String uninstalledText;



    public int getFontSize() {
        return fontSize;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getCopyWritingSpacingUd() {
        return copyWritingSpacingUd;
    }

    public int getCopyWritingSpacingLr() {
        return copyWritingSpacingLr;
    }

    public String getSureText() {
        return sureText;
    }

    public String getInstalledText() {
        return installedText;
    }

    public String getUninstalledText() {
        return uninstalledText;
    }

    /**
     * Clamps to 18..20: for example 16 stores 18, 25 stores 20 and 19 stays 19.
     */
    public void setFontSize(int fontSize) {
        if (fontSize < MIN_CLICK_FONT_SIZE) {
            this.fontSize = MIN_CLICK_FONT_SIZE;
        } else if (fontSize > MAX_CLICK_FONT_SIZE) {
            this.fontSize = MAX_CLICK_FONT_SIZE;
        } else {
            this.fontSize = fontSize;
        }
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * Clamps to 14..18, so 10 stores 14 and 22 stores 18.
     */
    public void setCopyWritingSpacingUd(int copyWritingSpacingUd) {
        if (copyWritingSpacingUd < MIN_CLICK_BG_Ud) {
            this.copyWritingSpacingUd = MIN_CLICK_BG_Ud;
        } else if (copyWritingSpacingUd > MAX_CLICK_BG_Ud) {
            this.copyWritingSpacingUd = MAX_CLICK_BG_Ud;
        } else {
            this.copyWritingSpacingUd = copyWritingSpacingUd;
        }
    }

    /**
     * Clamps to 24..30, so 20 stores 24 and 35 stores 30.
     */
    public void setCopyWritingSpacingLr(int dp) {
        if (dp < MIN_CLICK_BG_LR) {
            this.copyWritingSpacingLr = MIN_CLICK_BG_LR;
        } else if (dp > MAX_CLICK_BG_LR) {
            this.copyWritingSpacingLr = MAX_CLICK_BG_LR;
        } else {
            this.copyWritingSpacingLr = dp;
        }
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }

    public void setUninstalledText(String uninstalledText) {
        this.uninstalledText = uninstalledText;
    }

}
