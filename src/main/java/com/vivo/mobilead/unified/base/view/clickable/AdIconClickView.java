package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

/** The ad's icon in a banner: a rounded image whose click is reported with where it was touched. */
public class AdIconClickView extends AdImageView implements S8View {

    public AdIconClickView(Context context, int rootR) {
        super(context, rootR);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, false, ClickTrigger.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keep the default click info
        }
        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
