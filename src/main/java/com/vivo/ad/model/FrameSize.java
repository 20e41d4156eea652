package com.vivo.ad.model;

/**
 * The frame of an interaction inside its view: left, top, right and bottom edges, scaled with the
 * template.
 */
public class FrameSize implements java.io.Serializable {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public FrameSize() {
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    /** Scales the frame by the template's scale factor. */
    public FrameSize applyScale(float scale) {
        left *= scale;
        top *= scale;
        right *= scale;
        bottom *= scale;
        return this;
    }
}
