/*
 * A GIF view for the ending card. It reports clicks with an Analysis that carries the touch
 * coordinates, the store jump parameters and the area NativeManager derives from the clicked view.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class EndingCardGifView extends GifView implements S3View {

    private String firstText = StringDecoder.decode(new byte[]{51}, 0);

    private String secondText = StringDecoder.decode(new byte[]{42}, 30);

    private String thirdText = StringDecoder.decode(new byte[]{55}, 2);

    public EndingCardGifView(Context context, int drawableId) {
        super(context, drawableId);
    }

    @Override
    public void onClick(View v) {
        // If any step of the chained build throws, the exception is swallowed and the listener
        // gets this plain Analysis instead.
        Analysis analysis = new Analysis();
        try{
            analysis = Analysis.defaultInit(mRawX,mRawY,mX,mY,false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v))
                    .setArea(NativeManager.from().getArea(v));
        }catch (Throwable e){
        }
        if(mOnADWidgetClickListener != null){
            mOnADWidgetClickListener.onClick(v,analysis);
        }
    }
}
