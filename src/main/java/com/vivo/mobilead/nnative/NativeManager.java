package com.vivo.mobilead.nnative;

import android.view.View;
import android.view.ViewParent;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.nnative.viewcallback.S9View;

/**
 * Tells a click report which area of an ad was clicked: the views mark their area with the S{n}View
 * interfaces; a plain view takes the area of the nearest marked parent.
 */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    private NativeManager() {
    }

    public static NativeManager from() {
        return INSTANCE;
    }

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the click area of the view (1..14), 0 where no view up the tree is marked
     */
    public int getArea(View view) {
        Object current = view;
        while (current instanceof View) {
            int area = areaOf(current);
            if (area != 0) {
                return area;
            }
            ViewParent parent = ((View) current).getParent();
            current = parent;
        }
        return 0;
    }

    /**
     * @return the store parameter that goes with a click: the area number of the clicked view, empty when unmarked
     */
    public String handlerJump(View view) {
        int area = getArea(view);
        return area == 0 ? "" : String.valueOf(area);
    }

    private static int areaOf(Object view) {
        if (view instanceof S1View) return 1;
        if (view instanceof S2View) return 2;
        if (view instanceof S3View) return 3;
        if (view instanceof S4View) return 4;
        if (view instanceof S5View) return 5;
        if (view instanceof S6View) return 6;
        if (view instanceof S7View) return 7;
        if (view instanceof S8View) return 8;
        if (view instanceof S9View) return 9;
        if (view instanceof S14View) return 14;
        return 0;
    }
}
