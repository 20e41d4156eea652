/*
 * A mutable bean that holds one element's display attributes: text and style strings, integer
 * layout values, fractional sizes and a timestamp. Callers fill it through setters and read it
 * back through getters. Nothing is computed, validated or converted in between, so each getter
 * returns exactly what its setter last received.
 */
package com.bytedance.sdk.component.adexpress.dynamic.attrs;

/**
 * No constructor is declared, so a new instance starts with every String null, every int and long
 * 0, and every double 0.0. Readers cannot tell these defaults apart from values that were
 * explicitly set to null or zero.
 */
public class DynamicAttrs {

    /**
     * String attributes are stored as given, so null or empty values are kept rather than
     * replaced.
     */
    private String text;
    private String label;
    private String fontFamily;
    private String textAlign;
    private String url;
    private String hint;
    private String color;
    /**
     * Integer attributes have no range checks, so negative values pass through unchanged.
     */
    private int visibility;
    private int alignment;
    private int zIndex;
    private int paddingTop;
    private int paddingLeft;
    private int gravity;
    private int height;
    private int borderWidth;
    private int fontSize;
    /**
     * These attributes are doubles, so fractional values survive where the int fields would only
     * hold whole numbers.
     */
    private double marginLeft;
    private double width;
    private double opacity;
    private double ratio;
    private double scale;
    private long timestamp;

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }

    public int getVisibility() {
        return visibility;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public double getWidth() {
        return width;
    }

    public int getAlignment() {
        return alignment;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public int getHeight() {
        return height;
    }

    public double getMarginLeft() {
        return marginLeft;
    }

    public int getFontSize() {
        return fontSize;
    }

    public double getRatio() {
        return ratio;
    }

    public int getGravity() {
        return gravity;
    }

    public double getOpacity() {
        return opacity;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getZIndex() {
        return zIndex;
    }

    public String getHint() {
        return hint;
    }

    public String getUrl() {
        return url;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public String getColor() {
        return color;
    }

    public double getScale() {
        return scale;
    }

    /**
     * Each setter overwrites the previous value without checks or notification, and the class does
     * no locking.
     */
    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMarginLeft(double marginLeft) {
        this.marginLeft = marginLeft;
    }

    /**
     * Width is a double while height is an int: a width of 1.5 is kept as 1.5, but height can only
     * be set to whole numbers.
     */
    public void setWidth(double width) {
        this.width = width;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /**
     * The timestamp is written here, but no getter in this class returns it.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
