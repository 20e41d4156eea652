/*
 * Shows a list of exit-time ads in a transparent, untitled dialog over the host Activity, and
 * reports their exposures and clicks. render stores the ad list, listener and ready time, fills
 * the ExitFloatView, makes it the content view and wires the exit, back, item-click, exposure and
 * key listeners; without it the dialog has no content or handlers. On exposure,
 * getMsgAndReportThird pairs GridView children with ads by index, sends a third-party show event
 * per ad and builds the JSON used in the show report. A click registers an app-store callback for
 * that ad, and dismiss passes every ad to part2Global.
 */
package com.vivo.mobilead.unified.exitFloat;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.exitfloat.ExitFloatView;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 退出界面的对话框
 */
public class ExitFloatDialog extends Dialog {

    /**
     * Host Activity; finished by the exit button and the back key, and passed to JumpUtil and to
     * the app-store jump handler.
     */
    private Activity mActivity;
    private ExitFloatView mExitFloatView;
    /**
     * Set by render; its indexes line up with the GridView children and with Analysis.position.
     */
    private List<ADItemData> mAdItemDatas;
    private UnifiedVivoExitAdListener mAdListener;
    /**
     * Passed unchanged to reportAdShow on exposure.
     */
    private long mReadyTime;

    public ExitFloatDialog(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
        // Tapping outside the content dismisses the dialog.
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        setOwnerActivity(activity);
        if (win != null) {
            // A transparent window background means only ExitFloatView's own drawing is visible.
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Android only accepts window features before content is set, and render calls
        // setContentView later, so this must stay in the constructor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mExitFloatView = new ExitFloatView(activity);
    }

    /**
     * Returns the view's rectangle in screen coordinates: a 300x150 view at screen (100, 200)
     * gives Rect(100, 200, 400, 350).
     */
    private Rect getBounds(View itemView) {
        int[] xy = new int[2];
        itemView.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + itemView.getWidth(), xy[1] + itemView.getHeight());
    }

    /**
     * Returns "" for a null or empty list; otherwise walks only indexes below both the child count
     * and the list size, so 3 children with 2 ads covers indexes 0 and 1. Each ad gets a
     * third-party show report even when its JSON object stays empty, but only non-empty objects go
     * into the array.
     */
    private String getMsgAndReportThird(GridView gridView, List<ADItemData> adItemDataList){
        String msg = "";
        if (adItemDataList == null || adItemDataList.isEmpty()){
            return msg;
        }
        int childCount = gridView.getChildCount();
        JSONArray materialLocation = new JSONArray();
        for (int i = 0; i < childCount; i++) {
            if (i < adItemDataList.size()){
                ADItemData adItemData = adItemDataList.get(i);
                View itemView = gridView.getChildAt(i);
                JSONObject obj = new JSONObject();
                if (!TextUtils.isEmpty(adItemData.getToken())) {
                    JsonUtil.put(obj, StringDecoder.decode(new byte[]{}, 204), adItemData.getToken());
                }
                if (!TextUtils.isEmpty(adItemData.getAdId())) {
                    JsonUtil.put(obj, ByteStringDecoder.decode(new byte[]{}, 204), adItemData.getAdId());
                }
                //DspId
                String dspId = adItemData.getDspId() + "";
                if (!TextUtils.isEmpty(dspId)) {
                    JsonUtil.put(obj, ByteStringDecoder.decode(new byte[]{}, 191), adItemData.getDspId() + "");
                }
                //广告物料id
                AdMaterial adMaterial = adItemData.getAdMaterial();
                Video video = adItemData.getVideo();
                String adMaterialId = "";
                if (adMaterial != null) {
                    adMaterialId = adMaterial.getUuid();
                }
                // When an ad has both, the video id replaces the material uuid.
                if (video != null) {
                    adMaterialId = video.getVideoId();
                }
                if (!TextUtils.isEmpty(adMaterialId)) {
                    JsonUtil.put(obj, ByteStringDecoder.decode(new byte[]{}, 103), adMaterialId);
                }

                int left = 0;
                int top = 0;
                int right = 0;
                int bottom = 0;
                // If the child view is null the bounds stay 0 and those zeros go to the
                // third-party report.
                if (itemView != null){
                    Rect position = getBounds(itemView);
                    left = position.left;
                    top = position.top;
                    right = position.right;
                    bottom = position.bottom;
                    JsonUtil.put(obj, ByteStringDecoder.decode(new byte[]{}, 149), left + "");
                    JsonUtil.put(obj, StringDecoder.decode(new byte[]{}, 195), top + "");
                    JsonUtil.put(obj, StringDecoder.decode(new byte[]{}, 130), right + "");
                    JsonUtil.put(obj, ByteStringDecoder.decode(new byte[]{}, 21), bottom + "");
                }
                // The four click-coordinate arguments get -999 here, while the view bounds fill
                // the last four coordinate slots; the click handler below does the reverse.
                ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, -999, -999,
                        -999, -999, left, top, right, bottom, "", null);
                if (obj.length() > 0) {
                    materialLocation.put(obj);
                }
            }
        }
        try {
            msg = materialLocation.toString();
        } catch (Exception e) {
        }
        return msg;
    }

    /**
     * Any exception from dismissing or from part2Global is caught here, so dismiss never throws to
     * its callers.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (mAdItemDatas != null && mAdItemDatas.size() > 0) {
                for (ADItemData items : mAdItemDatas) {
                    PartAppStoreNofityHandler.part2Global(items);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Call once the ad list is ready; listeners capture both the adItemDatas parameter and the
     * fields set here.
     */
    public void render(final List<ADItemData> adItemDatas, UnifiedVivoExitAdListener adListener, long readyTime) {
        mAdListener = adListener;
        mAdItemDatas = adItemDatas;
        mReadyTime = readyTime;
        mExitFloatView.render(adItemDatas);
        setContentView(mExitFloatView);

        mExitFloatView.setOnExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit closes the dialog and then finishes the host, but only while the host is
                // not already finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    dismiss();
                    mActivity.finish();
                }
            }
        });
        mExitFloatView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only closes the dialog and leaves the host running.
                if (mActivity != null && !mActivity.isFinishing()) {
                    dismiss();
                }
            }
        });

        mExitFloatView.setOnADWidgetItemClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, final Analysis analysis) {
                // Ignores clicks whose position falls outside the list.
                if (adItemDatas == null || analysis == null || adItemDatas.size() <= analysis.position) {
                    return;
                }
                ADItemData adItemData = mAdItemDatas.get(analysis.position);
                if (adItemData == null) {
                    return;
                }
                PartAppStoreNofityHandler.register(adItemData, new ExtraAppStoreNotifyCallback(adItemData));
                // Analysis is filled before dealClick receives it, and the click response is
                // stored on it before reportAdClick reads it.
                analysis.setAutoDownload(false).setAdType(StringDecoder.decode(new byte[]{}, 53)).setInterfaceVersion(0).setRenderType(4);
                analysis.setClickResponse(JumpUtil.dealClick(mActivity, adItemData, analysis));
                ReportUtil.reportAdClick(adItemData, analysis);
                ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, analysis.rawX,
                        analysis.rawY, analysis.x, analysis.y, -999, -999, -999, -999, "", analysis.triggerAction);
                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (mAdListener != null) {
                            // The listener gets a 1-based position: the first ad, position 0, is
                            // reported as 1.
                            mAdListener.onAdClick(analysis.position + 1);
                        }
                    }
                });
            }
        });

        mExitFloatView.setExposureListener(new ExitFloatView.ExposureListener() {
            @Override
            public void onExposure(GridView gridView) {
                // getMsgAndReportThird runs while the arguments are evaluated, so every per-ad
                // third-party show report is sent before the aggregate show report.
                ReportUtil.reportAdShow(getMsgAndReportThird(gridView, mAdItemDatas), StringDecoder.decode(new byte[]{}, 153), 0,
                        ParserField.MediaSource.VIVO.intValue(), 4, 43, mReadyTime);
                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (mAdListener != null) {
                            mAdListener.onAdShow();
                        }
                    }
                });
                // Sent after the show reports and after the listener callback has been posted.
                AppStoreBroadcast.send();
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The first press of the back key, not its repeats, finishes the host; returning
                // false leaves the event unconsumed, so the dialog's own back handling still runs.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0)) {
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void show() {
        // Any exception from showing the window is caught, so show never throws to its callers.
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * Binds one ad to an app-store notification, so handlerJump receives that ad together with the
     * host Activity.
     */
    public class ExtraAppStoreNotifyCallback implements AppStoreNotifyCallback {
        private ADItemData adItemData;

        public ExtraAppStoreNotifyCallback(ADItemData adItemData) {
            this.adItemData = adItemData;
        }

        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            PartAppStoreNofityHandler.handlerJump(data, adItemData, mActivity);
        }
    }
}
