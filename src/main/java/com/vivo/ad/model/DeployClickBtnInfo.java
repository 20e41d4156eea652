/*
 * Holds the style of a clickable button parsed from a JSON object: colors, font size, width and
 * height, hot-area size, and the installed, uninstalled and general texts. Callers build
 * DeployBtnInfo from JSON, can check isMiss and call setDefault to fill fields still at zero or
 * empty, then read sizes through the Context-taking getters. Those getters pass positive values
 * through DensityUtils.dip2px and return zero or negative values as truncated ints, while
 * getCloseRect returns unconverted values.
 */
package com.vivo.ad.model;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Acts only as a Serializable container for the nested DeployBtnInfo type and declares no state of
 * its own.
 */
public class DeployClickBtnInfo implements Serializable {
    /**
     * All fields are private and change only through the constructor and the setters, which
     * setDefault also uses.
     */
    public static class DeployBtnInfo implements Serializable{
        private String bgColor;

        private float fontSize;

        private String fontColor;

        private float height;

        private float width;
        /**
         * 按钮关闭的热区大小
         */
        private float hotAreaHeight;
        private float hotAreaWidth;
        /**
         * 已安装文案
         */
        private String installedText;

        /**
         * 未安装文案
         */
        private String uninstalledText;
        /**
         * 文案
         */
        private String text;

        /**
         * Each field is read by its own key from dataJsonObject, and the numeric reads pass 0 as
         * the fallback. Those zeros are what isMiss, isHotAreaComplete and setDefault later treat
         * as unset. The font size comes from an int lookup, so a parsed value has no fraction.
         */
        public DeployBtnInfo(JSONObject dataJsonObject){
            this.bgColor = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 1), dataJsonObject);
            this.fontColor = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 21), dataJsonObject);
            this.fontSize = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 220), dataJsonObject, 0);
            this.height = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 186), dataJsonObject, 0f);
            this.width = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 8), dataJsonObject, 0f);
            this.hotAreaHeight = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 110), dataJsonObject, 0f);
            this.hotAreaWidth = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 114), dataJsonObject, 0f);
            this.installedText = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 164), dataJsonObject);
            this.uninstalledText = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 150), dataJsonObject);
            this.text = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 117), dataJsonObject);
        }

        public String getBgColor() {
            return bgColor;
        }

        /**
         * Returns {width, height, hotAreaWidth, hotAreaHeight} in stored units with no dip
         * conversion. Width and height are raised to the given minimums, then truncated, so width
         * 0 with minWidth 40 gives 40 and width 52.7 gives 52.
         */
        public int[] getCloseRect(int minWidth, int minHeight) {
            return new int[]{(int) Math.max(minWidth, this.width), (int) Math.max(this.height, minHeight), (int) this.hotAreaWidth, (int) this.hotAreaHeight};
        }

        public String getFontColor() {
            return this.fontColor;
        }

        public float getFontSize() {
            return this.fontSize;
        }

        /**
         * A positive height goes through dip2px, and zero or a negative value comes back as the
         * plain truncated number: a stored -1 returns -1 and an unset 0 returns 0.
         */
        public int getHeight(Context context) {
            float height = this.height;
            return height > 0.0f ? DensityUtils.dip2px(context, height) : (int) height;
        }

        /**
         * Unlike getHotAreaWidth, this returns the stored value with no conversion.
         */
        public float getHotAreaHeight() {
            return this.hotAreaHeight;
        }

        /**
         * Same rule as getHeight, but the int result is widened back to float.
         */
        public float getHotAreaWidth(Context context) {
            float hotAreaWidth = this.hotAreaWidth;
            return hotAreaWidth > 0.0f ? DensityUtils.dip2px(context, hotAreaWidth) : (int) hotAreaWidth;
        }

        public String getInstalledText() {
            return this.installedText;
        }

        public String getText() {
            return this.text;
        }

        public String getUninstalledText() {
            return this.uninstalledText;
        }

        public int getWidth(Context context) {
            float width = this.width;
            return width > 0.0f ? DensityUtils.dip2px(context, width) : (int) width;
        }

        /**
         * 按钮热区大小是否已填
         */
        public boolean isHotAreaComplete() {
            // Negative values also count as filled; only an exact zero means unset.
            return this.hotAreaHeight != 0 && this.hotAreaWidth != 0;
        }

        /**
         * True when width, height or font size is exactly zero, or when either color is null or
         * empty; the texts and the hot area are not checked.
         */
        public boolean isMiss() {
            return this.width == 0f || this.height == 0f || this.fontSize == 0f || TextUtils.isEmpty(this.fontColor) || TextUtils.isEmpty(this.bgColor);
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        /**
         * Replaces only fields still at zero or empty and keeps parsed values. Width 0 with
         * defaultWidth 300 becomes 300, while a font size of 14 stays 14 whatever the default.
         * bgColor is left alone, so isMiss can still return true afterwards.
         */
        public void setDefault(int defaultWidth, int defaultHeight, float defaultFontSize, String defaultFontColor) {
            setWidth(this.width == 0.0f ? defaultWidth : this.width);
            setHeight(this.height == 0.0f ? defaultHeight : this.height);
            if (this.fontSize != 0.0f) {
                defaultFontSize = this.fontSize;
            }
            setFontSize(defaultFontSize);
            if (!TextUtils.isEmpty(this.fontColor)) {
                defaultFontColor = this.fontColor;
            }
            setFontColor(defaultFontColor);
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setInstalledText(String installedText) {
            this.installedText = installedText;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUninstalledText(String uninstalledText) {
            this.uninstalledText = uninstalledText;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        @Override
        @NonNull
        public String toString() {
            return StringDecoder.decode(new byte[]{}, 7) + this.width + StringDecoder.decode(new byte[]{}, 85) + this.width + StringDecoder.decode(new byte[]{}, 44) + this.hotAreaWidth + ByteStringDecoder.decode(new byte[]{}, 195) + this.hotAreaHeight + StringDecoder.decode(new byte[]{}, 74) + this.fontColor + ByteStringDecoder.decode(new byte[]{}, 169) + this.fontSize + StringDecoder.decode(new byte[]{}, 187) + this.bgColor + StringDecoder.decode(new byte[]{}, 152) + this.installedText + StringDecoder.decode(new byte[]{}, 43) + this.uninstalledText + ByteStringDecoder.decode(new byte[]{}, 115) + this.text;
        }

        /**
         * When the stored height is zero, defaultHeight is used, converted only if positive.
         * Otherwise a negative stored height is returned truncated and a positive one is
         * converted. So height 0 with default 48 gives dip2px(48), and height -2 gives -2.
         */
        public int getHeight(Context context, float defaultHeight) {
            if (this.height == 0.0f) {
                return defaultHeight > 0.0f ? DensityUtils.dip2px(context, defaultHeight) : (int) defaultHeight;
            }
            float height = this.height;
            return height < 0.0f ? (int) height : DensityUtils.dip2px(context, height);
        }

        /**
         * Width counterpart of the two-argument getHeight, with the same zero, negative and
         * positive cases.
         */
        public int getWidth(Context context, float defaultWidth) {
            if (this.width == 0.0f) {
                return defaultWidth > 0.0f ? DensityUtils.dip2px(context, defaultWidth) : (int) defaultWidth;
            }
            float width = this.width;
            return width < 0.0f ? (int) width : DensityUtils.dip2px(context, width);
        }
    }
}
