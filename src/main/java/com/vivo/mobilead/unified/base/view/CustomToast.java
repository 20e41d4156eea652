/*
 * Shows short text messages as a custom toast: a white-on-background TextView placed near the top
 * of the screen. The instance keeps at most one toast at a time; each showToast call cancels the
 * previous toast before building a new one, and cancel() dismisses whichever toast is current.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

public class CustomToast {
    private Context context;

    /**
     * Holds the application context rather than the one passed in; if the argument or its
     * application context is null, the field stays null and showToast does nothing.
     */
    public CustomToast(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        }
    }

    private Toast toast;

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void showToast(String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        // Cancels the previous toast first, so rapid calls replace the message instead of queuing
        // it.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setBackground(ViewUtils.dynamicDrawableToast(context));
        textView.setText(content);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int ph = DensityUtils.dip2px(context, 8);
        int pw = DensityUtils.dip2px(context, 16);
        textView.setPadding(pw, ph, pw, ph);
        textView.setTextColor(Color.WHITE);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        int h = DensityUtils.getScreenHeight(context);
        // The top offset is 6% of screen height, e.g. a 2000 px tall screen puts the toast 120 px
        // below the top edge.
        toast.setGravity(Gravity.TOP, 0, (int) (h * 0.06f));
        toast.show();
    }

}
