/*
 * Wraps a reward-video ad. It prepares the ad's material, relays readiness or failure to a
 * UnifiedVivoRewardVideoAdListener and a MediaListener, and launches the player activity.
 * materialLoad fetches material and, for non-old reward videos, waits for a style result kept as
 * mDynamicInfo. It then posts notifySuccess to the UI thread. When the interact info marks a zk
 * url, materialLoad sends no notification itself; zkDownLoadSuccess and zkDownLoadFailed are
 * separate entry points that notify directly. showAd registers the listeners and dynamic info with
 * RewardVideoCallbackManager under reqId, marks RequestLimit as playing and starts
 * RewardVideoActivity with the ad data as intent extras.
 */
package com.vivo.mobilead.unified.reward;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ZkActiveRequest;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StyleRequestTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

public class BaseRewardVideoAdWrap extends BaseAdWrap {
    private static final String TAG = null;

    /**
     * Style result from waitDynamicInfo; it is null until materialLoad sets it and stays unchanged
     * for old-style reward videos. showAd hands it to the activity through
     * RewardVideoCallbackManager.
     */
    private DynamicInfo mDynamicInfo;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;

    /**
     * Set to true by zkDownLoadSuccess; nothing in this class resets it.
     */
    public boolean mZkDownLoadSuccess = false;

    public BaseRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
        // Every instance of this wrapper fixes the inherited material type to 2 at construction.
        materialType = 2;
    }

    /**
     * A reward video asks for video material; its material step waits for the style, so the answer
     * comes off the main thread.
     */
    @Override
    public void loadAd() {
        loadAd(2, 1, -1, false);
    }

    @Override
    public float styleScaleRatio() {
        return 1.0f;
    }

    @Override
    public void callbackBidPriceError() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdFailed(new VivoAdError(402136, StringDecoder.decode(new byte[]{}, 20)));
        }
    }

    @Override
    public int getAdType() {
        return 9;
    }

    @Override
    public int getOrientation() {
        // Only material types 44 and 45 take orientation from the interact info. A screen
        // orientation of 2 gives landscape, and any other value or missing interact info gives
        // portrait. Other material types defer to the base class.
        if (null != adItemData &&
                (adItemData.getMaterialType() == 44 ||
                        adItemData.getMaterialType() == 45)) {
            if (adItemData.getInteractInfo() != null &&
                    adItemData.getInteractInfo().getScreenOrientation().intValue() == 2) {
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return super.getOrientation();
    }

    @Override
    public String getReportAdType() {
        return ByteStringDecoder.decode(new byte[]{}, 20);
    }

    @Override
    public int getScreenWidth() {
        return DeviceInfo.getScreenWidth(context);
    }

    @Override
    public boolean materialLoad(long timer) {
        enableTime = timer;
        downloadActiveView();
        ViewUtils.fetchMaterial(adItemData);
        // 如果在点Url中，不使用原下载流程
        boolean isZkUrl = adItemData.getInteractInfo() != null && adItemData.getInteractInfo().isZkUrl;
        // For zk urls this returns true without calling notifySuccess, thirdReport or the style
        // request.
        if (isZkUrl) {
            return true;
        } else {
            boolean isOldOfRewardVideo = AdItemDataUtil.isOldOfRewardVideo(adItemData);
            //先发送获取样式请求
            if (!isOldOfRewardVideo && adItemData.getStyleData() != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                styleFuture = WorkerThread.submitOnExecutor(StyleRequestTask.build().setAdItemData(adItemData).setOrientation(DensityUtils.getOrientation(context)));
            }
            if(!isOldOfRewardVideo){
                // Old-style reward videos skip the wait, so mDynamicInfo keeps its previous value.
                this.mDynamicInfo = waitDynamicInfo(true, styleFuture, timer, materialLoadStart);
            }
            // Reporting and the ready callbacks are posted to the UI thread, so listeners are
            // called there even though this method runs off it.
            MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    thirdReport();
                    notifySuccess();
                }
            });
        }
        return true;
    }

    public void notifyFailed(@NonNull AdError error) {
        if (null != rewardVideoAdListener) {
            rewardVideoAdListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }

    }

    public void notifySuccess() {
        // The ready time is stamped before either listener runs.
        setAdReadyTime(System.currentTimeMillis());

        if (null != rewardVideoAdListener) {
            rewardVideoAdListener.onAdReady();
        }
        // 视频缓存成功
        if (null != mediaListener) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void onFailed(@NonNull final AdError error) {
        // Base failure handling and the listener notice both run on the UI thread, base first.
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                BaseRewardVideoAdWrap.super.onFailed(error);
                notifyFailed(error);
            }
        });

    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    public void showAd(Activity activity) {
        // Nothing happens without ad data or while RequestLimit reports a video playing, so a
        // repeated show during playback is ignored silently.
        if (null != adItemData && !RequestLimit.from().isPlaying()) {
            if (adItemData.getBidMode() == 2) {
                // In bid mode 2 the show is refused when biddingPrice is zero or less, or exceeds
                // the ad's price. For example, with price 100 a biddingPrice of 120 fails and 80
                // passes.
                if (biddingPrice <= 0 || biddingPrice > adItemData.getPrice()) {
                    ErrorHelper.rewardVideoError(rewardVideoAdListener, new VivoAdError(402136,
                            StringDecoder.decode(new byte[]{}, 104)));
                    return;
                }
            }
            // The playing flag is set before the activity starts, so later showAd calls return
            // early until it is cleared.
            RequestLimit.from().setPlaying(true);
            String reqId = this.reqId;
            // Listeners and dynamic info are stored under reqId rather than in the intent. The
            // activity receives the same reqId as an extra, which is the key that links the two.
            RewardVideoCallbackManager.from().putRewardVideoCallBack(reqId, rewardVideoAdListener);
            RewardVideoCallbackManager.from().putMediaListener(reqId, mediaListener);
            RewardVideoCallbackManager.from().putDynamicInfo(reqId, mDynamicInfo);
            // 启动 RewardVideoActivity
            Intent intent = new Intent(activity, RewardVideoActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 83), adItemData);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 157), adParams.getSourceAppend());
            intent.putExtra(StringDecoder.decode(new byte[]{}, 190), getReportAdType());
            intent.putExtra(StringDecoder.decode(new byte[]{}, 120), adParams.getBackUrlInfo());
            intent.putExtra(StringDecoder.decode(new byte[]{}, 87), Utils.getProcessName(activity));
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 134), reqId);
            activity.startActivity(intent);
        }
    }

    public DynamicInfo getDynamicInfo() {
        return mDynamicInfo;
    }

    @Override
    public void zkDownLoadSuccess(ZkActiveRequest.ZkDataLoadResponse response) {
        // The flag is set before notifying, so listeners already see it as true.
        mZkDownLoadSuccess = true;
        notifySuccess();
    }

    @Override
    public void zkDownLoadFailed(DataLoadError e) {
        // The error goes straight to notifyFailed, not through onFailed. It is therefore neither
        // posted to the UI thread nor passed to the base class's failure handling.
        notifyFailed(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
    }

}
