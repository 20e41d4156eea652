package com.vivo.mobilead.unified.base.view.dialog.model;

/** Where a panel's action was touched, in screen coordinates. */
public class DialogActionInfo {
    private final int x;
    private final int y;

    public DialogActionInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
