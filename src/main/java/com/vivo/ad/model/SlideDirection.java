package com.vivo.ad.model;

/**
 * The slide directions an interaction accepts: 1 up, 2 down, 3 left, 4 right.
 */
public class SlideDirection implements java.io.Serializable {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    public static boolean isSupported(int direction) {
        return direction >= UP && direction <= RIGHT;
    }
}
