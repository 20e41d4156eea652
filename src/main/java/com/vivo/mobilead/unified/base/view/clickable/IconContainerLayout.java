package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S8View;

/** The frame around an ad dialog's icon: a ClickableView in click area 8. */
public class IconContainerLayout extends ClickableView implements S8View {

    public IconContainerLayout(Context context) {
        super(context);
    }
}
