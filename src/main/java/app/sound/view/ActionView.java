package app.sound.view;

import android.app.Activity;
import android.content.Context;

import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

/** A template view that plays while it is in a window and pauses when taken out of it. */
public class ActionView extends AnimatedView {
    public ActionView(Activity activity, Context context, int type, String src, HashMap<ZkViewSDK.KEY, Object> data,
                      int mode, Map map, ZkViewSDK.ActionCallBack callback) {
        super(activity, context, type, src, data, mode, map, callback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
