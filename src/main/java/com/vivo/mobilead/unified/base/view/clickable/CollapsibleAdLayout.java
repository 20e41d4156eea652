package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdOrientationLayout;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/** The app's particulars row of an ad (collapsed form): click area 8; a click is reported with where it was touched. */
public class CollapsibleAdLayout extends AdOrientationLayout implements S8View {

    public CollapsibleAdLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, false, ClickTrigger.CLICK)
                .setArea(NativeManager.getInstance().getArea(view));
        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
