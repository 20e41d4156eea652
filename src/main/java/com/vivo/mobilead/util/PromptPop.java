/*
 * Shows a bottom-anchored popup that names an app and offers to open it. Tapping the popup starts
 * that app's launch activity and then closes the popup. The constructor builds the view tree and
 * the PopupWindow once. show() fills in the text, records the package, places the window and
 * schedules a dismissal through the handler after three seconds. cancel() dismisses the window and
 * clears any pending dismissal.
 */
package com.vivo.mobilead.util;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * <p>Description: Popup window feature</p>
 */
public class PromptPop {
    private static final String POP_BG_COLOR = null;
    private static final int POP_MARGIN_BOTTOM = 45;
    private static final int POP_MARGIN = 16;
    private static final int POP_PADDING = 10;
    private static final int POP_TOP = 4;
    private static final String POP_PROMPT_TEXT_COLOR = null;
    private static final int POP_PROMPT_TEXT_SIZE = 14;
    private static final String POP_OPEN_TEXT_COLOR = null;
    private static final int POP_OPEN_TEXT_SIZE = 14;
    /**
     * Default display time 3s
     */
    private static final int DEFAULT_SHOW_TIME = 3 * 1000;

    private static final String PROMPT_TEXT = null;
    private static final String PROMPT_TEXT_2 = null;
    private static final String PROMPT_OPEN = null;

    /**
     * Pop-up Windows
     */
    private PopupWindow popupWindow;
    /**
     * Context
     */
    private Activity mContext;
    private LinearLayout mLlPop;
    private TextView mTvPopPrompt;
    private TextView mTvPopOpen;
    private String mAppPkg;

    /**
     * The Activity serves as the view context, the source of display metrics and the component
     * that starts the target app. The layout is a vertical, centered container with two full-width
     * text rows, a prompt line and an open line.
     */
    public PromptPop(Activity context) {
        mContext = context;
        mLlPop = new LinearLayout(mContext);

        mLlPop.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 69)));
        mLlPop.setOrientation(LinearLayout.VERTICAL);
        mLlPop.setGravity(Gravity.CENTER);
        // The same POP_PADDING of 10 dp, converted to pixels, is applied to all four sides.
        int padding = DensityUtils.dip2px(mContext, POP_PADDING);
        mLlPop.setPadding(padding, padding, padding, padding);

        mTvPopPrompt = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvPopPrompt.setLayoutParams(lp);
        mTvPopPrompt.setGravity(Gravity.CENTER);
        mTvPopPrompt.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 47)));
        mTvPopPrompt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, POP_PROMPT_TEXT_SIZE);

        mTvPopOpen = new TextView(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvPopOpen.setTop(DensityUtils.dip2px(mContext, POP_TOP));
        mTvPopOpen.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 237)));
        mTvPopOpen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, POP_OPEN_TEXT_SIZE);
        mTvPopOpen.setGravity(Gravity.CENTER);
        mTvPopOpen.setLayoutParams(lp2);

        // The listener reads mAppPkg only when the click happens, so it opens the package passed
        // to the most recent show() call.
        mLlPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(mAppPkg);
            }
        });
        mLlPop.addView(mTvPopPrompt);
        mLlPop.addView(mTvPopOpen);

        DisplayMetrics dis = mContext.getResources().getDisplayMetrics();
        int widthPixels = dis.widthPixels;
        // The popup width is the screen width minus POP_MARGIN on each side. For example, on a
        // 1080 px screen where 16 dp converts to 48 px, the width is 1080 - 96 = 984 px.
        int width = widthPixels - DensityUtils.dip2px(mContext, POP_MARGIN) * 2;
        // The final false argument creates the window as non-focusable, and its height follows the
        // content.
        popupWindow = new PopupWindow(mLlPop, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Jump to application
     *
     * @param appPkg package of the application to launch
     */
    private void startActivity(String appPkg) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity. In
        // that case nothing is started, but the popup is still cancelled below.
        Intent launchIntentForPackage = mContext.getPackageManager().getLaunchIntentForPackage(appPkg);
        if (launchIntentForPackage != null) {
            mContext.startActivity(launchIntentForPackage);
        }
        cancel();
    }

    /**
     * Any message delivered here dismisses the popup. The message sent by show() uses what 0.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            popupWindow.dismiss();
            return false;
        }
    });

    /**
     * Dismisses the window, drops every pending message and releases the handler reference.
     */
    public void cancel() {
        popupWindow.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void show(String pkg, String appName) {
        mAppPkg = pkg;
        // Clears the pending dismissal from an earlier show() call, so a repeated call restarts
        // the full three-second timer.
        handler.removeCallbacksAndMessages(null);
        mTvPopPrompt.setText(StringDecoder.decode(new byte[]{}, 233) + appName + StringDecoder.decode(new byte[]{}, 89));
        mTvPopOpen.setText(ByteStringDecoder.decode(new byte[]{}, 226));

        // The popup is centered horizontally and raised POP_MARGIN_BOTTOM dp, converted to pixels,
        // above the bottom edge.
        popupWindow.showAtLocation(mLlPop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                DensityUtils.dip2px(mContext, POP_MARGIN_BOTTOM));

        // Schedules the automatic dismissal DEFAULT_SHOW_TIME milliseconds (3000) after the popup
        // appears.
        handler.sendEmptyMessageDelayed(0, DEFAULT_SHOW_TIME);
    }

}
