package com.vivo.advv.vaf.virtualview.Helper;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public class RtlHelper {
    private static final int LEFT = 1;
    private static final int RIGHT = 4;

    /** Swaps the left and right flags of a template gravity for right-to-left layouts. */
    public static int resolveRtlGravity(int gravity) {
        int resolved = gravity & ~(LEFT | RIGHT);
        if ((gravity & LEFT) != 0) {
            resolved |= RIGHT;
        }
        if ((gravity & RIGHT) != 0) {
            resolved |= LEFT;
        }
        return resolved;
    }
}
