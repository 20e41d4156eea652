/*
 * Loads and shows an interstitial ad on top of BaseAdWrap. Every load entry point runs through
 * loadAdReal, which records the pull type so that the material callbacks can choose the image path
 * or the video path. showAd then either builds a dialog (image or video) and wires its show,
 * dismiss and feedback listeners to exposure and close reporting, or showVideoAd hands the item to
 * InterstitialVideoActivity, with the callbacks parked under the request id. Clicks in the dialog
 * go through onADWidgetClickListener, which reports the click, notifies the listener and dismisses
 * the dialog. Video progress from iMediaCallback feeds a third-party monitor report that is sent
 * at most once.
 */
package com.vivo.mobilead.unified.interstitial;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.InterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import java.util.List;
import java.util.Map;

public abstract class BaseInterstitialAdWrap extends BaseAdWrap {

    private static final String TAG = BaseInterstitialAdWrap.class.getSimpleName();

    /**
     * Stays -1 until a load runs; loadAd() sets 1 and loadVideoAd() sets 2. onMaterialSuccess acts
     * only when it is 1.
     */
    public int loadType = -1;
    private static final int MAX_TITLE_LENGTH_N = 5;
    private static final int MAX_DESC_LENGTH_N = 8;
    private static final int MAX_TITLE_LENGTH = 8;
    private static final int MAX_DESC_LENGTH = 15;


    private BaseInterstitialDialog interstitialDialog;
    public UnifiedVivoInterstitialAdListener interstitialListener;
    private SimpleAdInfo simpleAdInfo;
    /**
     * Set when the first third-party click report goes out; once true, reportVideoMonitor sends
     * nothing.
     */
    private boolean isClicked;
    /**
     * One-shot guard, so the monitor report is sent at most once even though completion, error and
     * close each try it.
     */
    private boolean isReportVideoMonitor;
    private long mVideoStartTime;
    /**
     * Playback position in milliseconds, taken from onProgress and narrowed to int;
     * reportVideoMonitor turns it into seconds.
     */
    private int mCurrentPosition;
    /**
     * Passed to reportAdClosed when the dialog closes: 6 by default, set to 14 by the click
     * listener just before it dismisses the dialog.
     */
    private int closeType = 6;   //关闭类型
    public MediaListener mediaListener;

    /**
     * Player callback handed to every dialog. Progress and start only record state; completion and
     * error each call reportVideoMonitor, and so does onAdClose, each with its own url argument.
     */
    private IMediaCallbackImpl iMediaCallback = new IMediaCallbackImpl() {
        @Override
        public void onProgress(long current, long total) {
            super.onProgress(current, total);
            mCurrentPosition = (int) current;
        }

        @Override
        public void onVideoCompletion() {
            reportVideoMonitor(StringDecoder.decode(new byte[0], 100));
        }

        @Override
        public void onVideoError(int errorType, int code, String msg) {
            reportVideoMonitor(ByteStringDecoder.decode(new byte[0], 71));
        }

        @Override
        public void onVideoStart() {
            mVideoStartTime = System.currentTimeMillis();
        }
    };

    public Activity activity;

    /**
     * Click entry point for every widget in the dialog; a null analysis is dropped because
     * onAdClick reads and writes its fields.
     */
    private OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            if (analysis == null) {
                return;
            }
            VADLog.d(TAG, ByteStringDecoder.decode(new byte[0], 247) + analysis.x + ByteStringDecoder.decode(new byte[0], 192) + analysis.y
                    + StringDecoder.decode(new byte[0], 212) + analysis.rawX + StringDecoder.decode(new byte[0], 177) + analysis.rawY);

            // Clicks that the compliance checks flag return here, before any report, listener call
            // or dismiss.
            if (AdClickComplianceUtil.isAreaClickView(analysis, adItemData) || AdClickComplianceUtil.isInterceptClickView(view, adItemData)) {
                return;
            }
            // Counts as a five-element click only when the view is the five-element layout and the
            // item is set to show those elements.
            final boolean onFiveElementClick = view instanceof FiveElementLinearLayoutView && FiveElementCheckUtil.shouldShowElement(adItemData);
            onAdClick(adItemData, view, analysis, onFiveElementClick);
            if (interstitialDialog != null && interstitialDialog.isShowing()) {
                // Set before dismiss, because dismiss runs the dismiss listener, and through it
                // onAdClose, which reports this value.
                closeType = 14;
                interstitialDialog.dismiss();
            }
        }

    };

    /**
     * Registered on each click; when app-store data arrives it hands the jump to the handler with
     * the current item and activity.
     */
    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData) {
            PartAppStoreNofityHandler.handlerJump(appStoreNotifyData, adItemData, activity);
        }
    };

    public BaseInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
    }

    private String getFitString(String value, int maxLength) {
        return SubString.getSubString(value, maxLength);
    }

    /**
     * Copies the item's flags into a new SimpleAdInfo for the dialog. The deeplink flags are true
     * only when the deeplink exists and its status is 1, and hasFeedback is true only for a
     * non-empty list. adItemData must be non-null here.
     */
    private void initInfo() {
        simpleAdInfo = new SimpleAdInfo();
        simpleAdInfo.setAppAd(adItemData.isAppAd());
        simpleAdInfo.setRpkAd(adItemData.isRpkAd());
        simpleAdInfo.setAppointmentAd(adItemData.isAppointmentAd());
        simpleAdInfo.setAdStyle(adItemData.getAdStyle());
        simpleAdInfo.setAdTag(adItemData.getTag());
        simpleAdInfo.setAdLogo(adItemData.getAdLogo());
        simpleAdInfo.setAdText(adItemData.getAdText());
        Deeplink deeplink = adItemData.getNormalDeeplink();
        Deeplink rpkDeeplink = adItemData.getRpkDeeplink();
        simpleAdInfo.setDeeplink(deeplink != null && 1 == deeplink.getStatus());
        simpleAdInfo.setRpkDeeplink(rpkDeeplink != null && 1 == rpkDeeplink.getStatus());
        simpleAdInfo.setMaterialType(adItemData.getMaterialType());
        simpleAdInfo.setHasFeedback(adItemData.getFeedbacks() != null && adItemData.getFeedbacks().size() > 0);
    }

    private boolean isVideoMaterial(ADItemData adItemData) {
        // Null-safe: a null item counts as not video, so callers fall back to the image path.
        return adItemData == null ? false : adItemData.getVideo() != null;
    }

    @Override
    public void callbackBidPriceError() {
        if (this.interstitialListener != null) {
            this.interstitialListener.onAdFailed(new VivoAdError(402136, StringDecoder.decode(new byte[0], 112)));
        }
    }

    /**
     * The dismiss and feedback listeners are cleared before dismiss, so destroying the ad does not
     * fire onAdClose, its close report or the listener's onAdClose; then part2Global is called for
     * the item.
     */
    @Override
    public void destroy() {
        if (interstitialDialog != null) {
            interstitialDialog.setFeedbackOnDismissListener(null);
            interstitialDialog.setFeedbackOnShowListener(null);
            interstitialDialog.setOnDismissListener(null);
            interstitialDialog.dismiss();
        }

        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    /**
     * Registers the app-store callback, fills the click parameters, runs the jump and keeps its
     * result on analysis. Then it reports the click, sends the third-party click only for an item
     * whose ADMarkInfo is not yet marked, and notifies the listener.
     */
    private void onAdClick(@NonNull ADItemData adItemData, View view, Analysis analysis, boolean onFiveElementClick) {
        PartAppStoreNofityHandler.register(this.adItemData, appStoreNotifyCallback);

        // 进行点击参数设置
        analysis.setAutoDownload(false).setBtnClick(analysis.btnClickArea == 1).setSourceAppend(adParams.getSourceAppend())
                .setAdType(getReportAdType()).setBackUrlInfo(adParams.getBackUrlInfo()).setInterfaceVersion(1)
                .setRenderType(renderType);
        // The jump runs first, because its response code is stored on analysis before
        // reportAdClick reads it.
        int clickRsp = JumpUtil.dealClick(activity, adItemData, analysis);

        ShakeData shakeData = new ShakeData(this.adItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);

        analysis.setClickResponse(clickRsp);
        ReportUtil.reportAdClick(adItemData, analysis, shakeData, onFiveElementClick);

        // The reportClick flag on ADMarkInfo keeps the third-party click to one per item, however
        // often the user clicks; a null ADMarkInfo skips both that report and setting isClicked.
        if (adItemData.getADMarkInfo() != null && !adItemData.getADMarkInfo().isReportClick()) {
            isClicked = true;
            ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY,
                    analysis.x, analysis.y, shakeData, -999, -999, -999, -999,
                    adParams.getSourceAppend(), analysis.triggerAction);
            adItemData.getADMarkInfo().setReportClick(true);
        }

        if (interstitialListener != null) {
            interstitialListener.onAdClick();
        }
    }

    /**
     * The monitor report goes first, so a video closed early still gets its one chance. The close
     * report is sent here only for non-video material, and the listener hears onAdClose in both
     * cases.
     */
    private void onAdClose() {
        reportVideoMonitor(StringDecoder.decode(new byte[0], 91));
        if (!isVideoMaterial(adItemData)) {
            ReportUtil.reportAdClosed(adItemData, -1, -1, closeType, getReportAdType(), adParams.getSourceAppend());
        }
        if (interstitialListener != null) {
            interstitialListener.onAdClose();
        }
    }

    /**
     * Driven by the dialog's show listener with the measured view size and position: third-party
     * SHOW report, then the show report, then the listener's onAdShow, then the app-store
     * broadcast.
     */
    private void onAdExposure(ADItemData adItemData, int viewWidth, int viewHeight, int x, int y) {
        ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, -999, -999, -999,
                -999, viewWidth, viewHeight, x, y,
                adParams.getSourceAppend(), null);
        ReportUtil.reportAdShow(adItemData, viewWidth, viewHeight, x, y, getReportAdType(), adParams.getSourceAppend(), 1);
        if (interstitialListener != null) {
            interstitialListener.onAdShow();
        }
        AppStoreBroadcast.send();
    }

    /**
     * The duration is whole seconds played, plus one when the item has video. It is reported only
     * when that exceeds a non-zero attribution threshold, nothing was clicked and nothing was
     * reported before. Example: 4500 ms gives 4, then 5; threshold 3 reports, threshold 5 does
     * not, and 0 never does.
     */
    private void reportVideoMonitor(String url) {
        int duration = mCurrentPosition / 1000;
        boolean isReportVideo = false;
        if (adItemData.getVideo() != null) {
            int videoAttribution = adItemData.getVideo().getVideoAttribution();
            duration++;
            isReportVideo = duration > videoAttribution && videoAttribution != 0;
        }
        if (!isClicked && isReportVideo && !isReportVideoMonitor) {
            isReportVideoMonitor = true;
            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, adParams.getSourceAppend(),
                    2, String.valueOf(duration), String.valueOf(mVideoStartTime), String.valueOf(System.currentTimeMillis()), url,
                    null);
        }

    }

    @Override
    public void loadAd() {
        loadAd(1);
    }

    @Override
    public void loadAd(int pullType) {
        loadAdReal(pullType, null);
    }

    public void loadVideoAd() {
        loadAd(2);
    }

    /**
     * Every load ends here. loadType is stored before the base load, so that later callbacks see
     * it; pull type 2 passes 42 and any other pull type passes 41.
     */
    public void loadAdReal(int pullType, Map<String, String> extra) {
        loadType = pullType;
        super.loadAd(loadType, pullType == 2 ? 42 : 41, -1, true, extra);
    }

    /**
     * Runs the base handling first, then forwards the error to the listener as a VivoAdError.
     */
    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
        notifyFailed(adError);
    }

    /**
     * Video items report ready at once, without waiting for the material: an empty video URL fails
     * with 40219 and returns false; otherwise success, the third-party report, the active-view
     * download and the material fetch follow. Other items start the fetch and leave readiness to
     * the base class and its timeout.
     */
    @Override
    public boolean materialLoad(long timeout) {
        if (isVideoMaterial(adItemData)) {
            if (TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
                onFailed(new AdError(40219, StringDecoder.decode(new byte[0], 40),
                        adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority()));
                return false;
            }
            notifySuccess();
            thirdReport();
            downloadActiveView();
            ViewUtils.fetchMaterial(adItemData);
            return true;
        } else {
            ViewUtils.fetchMaterial(adItemData);
            return super.materialLoad(timeout);
        }
    }

    /**
     * Copies only the code and message into a VivoAdError; nothing happens without a listener.
     */
    public void notifyFailed(@NonNull AdError adError) {
        if (interstitialListener != null) {
            interstitialListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    public void notifySuccess() {
        // The ready time is stored before the callbacks. mediaListener hears onVideoCached
        // whenever it is set, for image ads too.
        setAdReadyTime(System.currentTimeMillis());
        if (interstitialListener != null) {
            interstitialListener.onAdReady();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData adItemData) {
        // Only image loads (loadType 1) pass through to the base handling and build simpleAdInfo
        // here; showImageAdDialog relies on that, while the video dialog builds it itself.
        if (loadType == 1) {
            super.onMaterialSuccess(adItemData);
            initInfo();
            notifySuccess();
        }
    }

    public void setInterstitialAdListener(UnifiedVivoInterstitialAdListener interstitialAdListener) {
        this.interstitialListener = interstitialAdListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Returns, logging, when nothing is loaded or a dialog is already showing. In bid mode 2, the
     * bidding price must be above 0 and at most the item price: with price 100, a bid of 120 or 0
     * fails with 402136 and a bid of 100 passes.
     */
    public void showAd() {
        if (adItemData == null) {
            VOpenLog.d(TAG, ByteStringDecoder.decode(new byte[0], 12));
            return;
        }

        if (interstitialDialog != null && interstitialDialog.isShowing()) {
            VOpenLog.d(TAG, StringDecoder.decode(new byte[0], 67));
            return;
        }

        if (adItemData.getBidMode() == 2) {
            if (this.biddingPrice <= 0 || this.biddingPrice > adItemData.getPrice()) {
                ErrorHelper.interstitialError(this.interstitialListener,
                        new VivoAdError(402136, StringDecoder.decode(new byte[0], 232)));
                return;
            }
        }

        // The dialog type follows the loaded material, not loadType.
        if (isVideoMaterial(adItemData)) {
            showVideoAdDialog();
        } else {
            showImageAdDialog();
        }
    }

    /**
     * Runs the same bid-price check as showAd, but without the already-showing check, and returns
     * silently when nothing is loaded.
     */
    public void showVideoAd(Activity activity) {
        if (this.adItemData == null) {
            return;
        }

        if (adItemData.getBidMode() == 2) {
            if (this.biddingPrice <= 0 || this.biddingPrice > adItemData.getPrice()) {
                ErrorHelper.interstitialError(this.interstitialListener,
                        new VivoAdError(402136, ByteStringDecoder.decode(new byte[0], 111)));
                return;
            }
        }

        String requestId = this.reqId;
        // The listeners cannot travel in the Intent, so they are stored under the request id,
        // which is also put in as an extra so the activity can find them.
        RewardVideoCallbackManager.from().putInterstitialCallBack(requestId, this.interstitialListener);
        RewardVideoCallbackManager.from().putMediaListener(requestId, this.mediaListener);

        Intent intent = new Intent(activity, InterstitialVideoActivity.class);
        intent.putExtra(ByteStringDecoder.decode(new byte[0], 26), this.adItemData);
        intent.putExtra(ByteStringDecoder.decode(new byte[0], 213), this.adParams.getSourceAppend());
        intent.putExtra(ByteStringDecoder.decode(new byte[0], 113), this.getReportAdType());
        intent.putExtra(ByteStringDecoder.decode(new byte[0], 214), this.adParams.getBackUrlInfo());
        intent.putExtra(StringDecoder.decode(new byte[0], 202), Utils.getProcessName(activity));
        intent.putExtra(ByteStringDecoder.decode(new byte[0], 192), requestId);
        activity.startActivity(intent);
    }

    /**
     * Takes ownership of the dialog and wires close, exposure and feedback state to this wrapper.
     * The style is applied only when the item has an AdConfig. With a finishing or null activity
     * the listeners are set but the dialog is never shown.
     */
    private void showAd(BaseInterstitialDialog baseInterstitialDialog) {
        interstitialDialog = baseInterstitialDialog;
        interstitialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onAdClose();
            }
        });
        interstitialDialog.setOnShowListener(new BaseInterstitialDialog.OnShowInterstitialListener() {
            @Override
            public void onShow(DialogInterface dialog, int viewWidth, int viewHeight, int x, int y) {
                onAdExposure(adItemData, viewWidth, viewHeight, x, y);
            }
        });
        interstitialDialog.setFeedbackOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (interstitialDialog != null) {
                    interstitialDialog.notifyFeedBackDialogShow(true);
                }
            }
        });
        interstitialDialog.setFeedbackOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (interstitialDialog != null) {
                    interstitialDialog.notifyFeedBackDialogShow(false);
                }
            }
        });
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            interstitialDialog.setInterstitialStyle(adConfig.getInterstitialStyle());
        }

        if (activity != null && !activity.isFinishing()) {
            interstitialDialog.show();
        }
    }

    private void showImageAdDialog() {
        // The same guards as showAd are repeated, plus a missing AdMaterial.
        if (this.adItemData == null || this.adItemData.getAdMaterial() == null || (this.interstitialDialog != null && this.interstitialDialog.isShowing())) {
            VOpenLog.e(TAG, ByteStringDecoder.decode(new byte[0], 134));
            return;
        }
        AdMaterial adMaterial = this.adItemData.getAdMaterial();

        //优先判断广告是否有大图
        boolean replaceIcon = this.adItemData.isNoImage();
        String bannerUrl = "";
        if (!replaceIcon) {
            List<String> imageUrls = adMaterial.getImageUrls();
            bannerUrl = imageUrls != null && !imageUrls.isEmpty() ? imageUrls.get(0) : "";
        } else {
            bannerUrl = AdItemDataUtil.getIconUrl(this.adItemData);
        }
        // A banner URL with this suffix skips the bitmap lookup, and the missing bitmap is then
        // not an error.
        boolean bannerMatchesSuffix = !TextUtils.isEmpty(bannerUrl) && bannerUrl.endsWith(StringDecoder.decode(new byte[0], 76));

        Bitmap bannerBitmap = null;

        if (!bannerMatchesSuffix) {
            bannerBitmap = MaterialHelper.from().getBitmap(bannerUrl);
        }

        // Any other banner must already have a bitmap from MaterialHelper, or the show fails with
        // 40219 and no dialog.
        if (bannerBitmap == null && !bannerMatchesSuffix) {
            notifyFailed(new AdError(40219, StringDecoder.decode(new byte[0], 75),
                    this.adItemData.getRequestID(), this.adItemData.getToken(), this.adItemData.getShowPriority()));
            return;
        }

        String appIconUrl = AdItemDataUtil.getIconUrl(adItemData);
        boolean appIconMatchesSuffix = !TextUtils.isEmpty(appIconUrl) && appIconUrl.endsWith(StringDecoder.decode(new byte[0], 116));
        // The icon bitmap is looked up only for items with a large image; for items without one it
        // is set just below from the banner bitmap, which was loaded from the same icon URL.
        if (!appIconMatchesSuffix && !this.adItemData.isNoImage()) {
            simpleAdInfo.setAppIconBitmap(MaterialHelper.from().getBitmap(appIconUrl));
        }
        simpleAdInfo.setAppIconUrl(appIconUrl);

        //广告无固有大图类型
        if (!this.adItemData.isNoImage()) {
            simpleAdInfo.setAdBitmap(bannerBitmap);
        } else {
            simpleAdInfo.setAppIconBitmap(bannerBitmap);
        }

        NormalAppInfo normalAppInfo = this.adItemData.getNormalAppInfo();

        // Title is cut to 5 and summary to 8 by SubString.
        simpleAdInfo.setAppTitle(getFitString(adMaterial.getTitle(), MAX_TITLE_LENGTH_N));
        simpleAdInfo.setAppDesc(getFitString(adMaterial.getSummary(), MAX_DESC_LENGTH_N));

        // API level 30 and above gets InterstitialDialog, older levels UnifiedInterstitialDialog;
        // both take the same arguments.
        if (Build.VERSION.SDK_INT >= 30) {
            showAd(new InterstitialDialog(this.activity, adItemData, normalAppInfo, simpleAdInfo, this.adParams.getSourceAppend(), this.onADWidgetClickListener, this.iMediaCallback, 1));
        } else {
            showAd(new UnifiedInterstitialDialog(this.activity, adItemData, normalAppInfo, simpleAdInfo, this.adParams.getSourceAppend(), this.onADWidgetClickListener, this.iMediaCallback, 1));
        }

    }

    private void showVideoAdDialog() {
        Video video = this.adItemData.getVideo();
        if (video == null) {
            VOpenLog.d(TAG, StringDecoder.decode(new byte[0], 26));
            return;
        }

        if (TextUtils.isEmpty(video.getVideoUrl())) {
            notifyFailed(new AdError(40219, StringDecoder.decode(new byte[0], 32),
                    adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority()));
            return;
        }

        // materialLoad's video path skips onMaterialSuccess, so simpleAdInfo is built here on
        // every show.
        initInfo();
        NormalAppInfo normalAppInfo = this.adItemData.getNormalAppInfo();

        UnifiedInterstitialVideoDialog displayVideoDialog = new UnifiedInterstitialVideoDialog(this.activity, this.adItemData, normalAppInfo, simpleAdInfo,
                this.adParams.getSourceAppend(), this.onADWidgetClickListener, this.iMediaCallback, 1);
        showAd(displayVideoDialog);
        // Playback starts only after showAd has wired the listeners and shown the dialog.
        displayVideoDialog.play(adParams.getSourceAppend(), getReportAdType());
    }

    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public String getReportAdType() {
        return ByteStringDecoder.decode(new byte[0], 155);
    }
}
