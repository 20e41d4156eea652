/*
 * Immutable holder for one click's two coordinate pairs, kept as given, plus an optional area code
 * and store parameter. The four-argument constructor leaves area at 0 and storeParam null. There
 * are no setters, so every value is fixed once the object is built.
 */
package com.vivo.mobilead.unified.base.view.dialog.coordinate;

public class CoordinateInfo {
    private int x;
    private int y;
    private int rawX;
    private int rawY;
    private int area;
    private String storeParam;

    public CoordinateInfo(int rawX, int rawY, int x, int y) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
    }

    public CoordinateInfo(int rawX, int rawY, int x, int y, int area, String storeParam) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.area = area;
        this.storeParam = storeParam;
    }

    public int getArea() {
        return area;
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

    public String getStoreParam() {
        return storeParam;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
