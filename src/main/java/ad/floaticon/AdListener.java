/*
 * Manages vivo floating icon ads keyed by AdInfo id. loadIconAD builds an ad, stores it in
 * iconAdArray and starts loading it. Its listener forwards each ready, show, click, close and
 * failure event to the AdInfo as reports and notifications. openIconAd shows a stored ad at
 * margins read from the AdInfo params, and closeIconAd or clearTimeOutAd destroy it. The shared
 * flag canLoadIconAD lets only one ready icon exist at a time. A load requested while it is false
 * is parked in pendingAdInfo and replayed by closeIconAd.
 */
package ad.floaticon;

import ads.core.AdInfo;
import ads.core.AdViewHost2;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import app.reporting.AppController;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class AdListener {
    private static final String TAG = null;
    /**
     * Holds just one deferred request, so a second blocked loadIconAD call overwrites the first.
     */
    private AdInfo pendingAdInfo;
    /**
     * Set true just before showAd and false on close; onAdFailed uses it to choose between a
     * show-failure and a load-failure report.
     */
    private boolean openADed;

    // integer 对应 id
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();

    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * Starts true and turns false once an ad reports ready; clearTimeOutAd, closeIconAd and a
     * failure after opening set it back to true.
     */
    private boolean canLoadIconAD = true;

    public AdListener() {
    }

    public void loadIconAD(final AdInfo adInfo) {
        // While a ready ad holds the slot, the request is kept for later instead of being dropped.
        if (!canLoadIconAD) {
            pendingAdInfo = adInfo;
            return;
        }

        AdParams adParams = new AdParams.Builder(adInfo.getPosId()).build();
        final UnifiedVivoFloatIconAd v = new UnifiedVivoFloatIconAd(
                AppController.getController().getBaseActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 230), XorDecoder.decodeXor(new byte[]{}, 230) + adInfo.getId());

                // Blocks further loads until this ad is closed, cleared as timed out, or fails
                // after being opened.
                canLoadIconAD = false;

                adInfo.reportReady();

                adInfo.notifyReady();
            }

            @Override
            public void onAdShow() {
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 25), StringDecoder.decodeString(new byte[]{}, 28));

                adInfo.reportShow();

                adInfo.notifyShow();
            }

            @Override
            public void onAdClick() {
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 61), XorDecoder.decodeXor(new byte[]{}, 65));

                adInfo.reportClick();
            }

            @Override
            public void onAdClose() {
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 71), StringDecoder.decodeString(new byte[]{}, 133));
                openADed = false;

                closeIconAd(adInfo);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 144), StringDecoder.decodeString(new byte[]{}, 213) + vivoAdError.getCode() +
                        XorDecoder.decodeXor(new byte[]{}, 12) + vivoAdError.getMsg());


                // Dropping the entry makes later openIconAd or closeIconAd calls for this id take
                // their error branch.
                iconAdArray.remove(adInfo.getId());

                // For example, a failure after openIconAd reports a show failure, sends a close
                // notification and frees the slot, while a failure before opening only reports a
                // load failure and leaves canLoadIconAD unchanged.
                if (openADed) {
                    canLoadIconAD = true;
                    adInfo.reportShowFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());

                    adInfo.notifyClosed();
                } else {
                    adInfo.reportLoadFailure(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }
        });

        // The ad is stored before loadAd so a failure callback can find and remove this entry.
        iconAdArray.put(adInfo.getId(), v);

        v.loadAd(); // 加载广告
    }

    /**
     * Frees the slot like closeIconAd does, but sends no close notification and does not replay
     * pendingAdInfo.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        UnifiedVivoFloatIconAd adBase = iconAdArray.get(adInfo.getId());
        if (adBase != null) {
            adBase.destroy();
            iconAdArray.remove(adInfo.getId());
            canLoadIconAD = true;
        }
    }

    public void closeIconAd(AdInfo adInfo) {
        UnifiedVivoFloatIconAd adBase = iconAdArray.get(adInfo.getId());
        if (adBase == null) {
            String msg = StringDecoder.decodeString(new byte[]{}, 142);
            String code = XorDecoder.decodeXor(new byte[]{}, 158);
            adInfo.reportError(msg, code, "", "");
            return;
        }

        // Listeners learn of the close before the ad is destroyed and unregistered.
        adInfo.notifyClosed();

        adBase.destroy();
        iconAdArray.remove(adInfo.getId());
        canLoadIconAD = true;

        // The parked request runs only after canLoadIconAD is true again, so it passes the check
        // in loadIconAD instead of being parked once more.
        AdInfo tADParam = pendingAdInfo;
        if (tADParam != null) {
            pendingAdInfo = null;

            loadIconAD(tADParam);
        }
    }

    public void openIconAd(AdInfo adInfo, final AdViewHost2 viewHost) {
        UnifiedVivoFloatIconAd adBase = iconAdArray.get(adInfo.getId());

        // The checks run in a fixed order: host, activity, then stored ad. The first one that
        // fails reports its own error and stops.
        if (viewHost == null) {
            String msg = XorDecoder.decodeXor(new byte[]{}, 198);
            String code = XorDecoder.decodeXor(new byte[]{}, 194);
            adInfo.reportError(msg, code, "", "");
            return;
        }

        Activity activity = viewHost.getActivity();

        if (activity == null) {
            String msg = XorDecoder.decodeXor(new byte[]{}, 217);
            String code = XorDecoder.decodeXor(new byte[]{}, 5);
            adInfo.reportError(msg, code, "", "");
            return;
        }

        if (adBase == null) {
            String msg = XorDecoder.decodeXor(new byte[]{}, 255);
            String code = XorDecoder.decodeXor(new byte[]{}, 11);
            adInfo.reportError(msg, code, "", "");
            return;
        }

        String wS = adInfo.getParam(XorDecoder.decodeXor(new byte[]{}, 19));
        // An empty param falls back to WRAP_CONTENT, and text that is not numeric makes parseInt
        // throw NumberFormatException.
        int width = wS.length() > 0 ? Integer.parseInt(wS) : ViewGroup.LayoutParams.WRAP_CONTENT;
        String hS = adInfo.getParam(StringDecoder.decodeString(new byte[]{}, 141));
        int height = hS.length() > 0 ? Integer.parseInt(hS) : ViewGroup.LayoutParams.WRAP_CONTENT;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

        String lS = adInfo.getParam(XorDecoder.decodeXor(new byte[]{}, 6));
        // The same fallback applies to the margins, so a missing left param gives WRAP_CONTENT's
        // value of -2.
        int leftMargin = lS.length() > 0 ? Integer.parseInt(lS) : ViewGroup.LayoutParams.WRAP_CONTENT;
        String tS = adInfo.getParam(XorDecoder.decodeXor(new byte[]{}, 198));
        int topMargin = tS.length() > 0 ? Integer.parseInt(tS) : ViewGroup.LayoutParams.WRAP_CONTENT;

        lp.setMargins(leftMargin, topMargin, -1, -1);

        String text = XorDecoder.decodeXor(new byte[]{}, 120) + adInfo.getAdName() + StringDecoder.decodeString(new byte[]{}, 61) + leftMargin + StringDecoder.decodeString(new byte[]{}, 113) + topMargin +
                StringDecoder.decodeString(new byte[]{}, 122) + width + XorDecoder.decodeXor(new byte[]{}, 11) + height;
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 72), text);

        // The flag is set before showAd so that a failure raised while showing is reported as a
        // show failure.
        openADed = true;

        adBase.showAd(activity, leftMargin, topMargin); //调用展示广告
    }

    public void onDestroy() {
        // Destroys every stored ad, but canLoadIconAD and pendingAdInfo keep their values.
        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd AdBase = iconAdArray.valueAt(i);
            if (AdBase != null) {
                AdBase.destroy();
            }
        }

        iconAdArray.clear();
    }
}
