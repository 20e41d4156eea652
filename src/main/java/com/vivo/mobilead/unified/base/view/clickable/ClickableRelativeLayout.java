package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S8View;

/** The media area of an ad dialog: a ClickableView in click area 8. */
public class ClickableRelativeLayout extends ClickableView implements S8View {

    public ClickableRelativeLayout(Context context) {
        super(context);
    }
}
