/*
 * Wraps a native ad so that every interaction listener handed to it is wrapped too, which lets
 * clicks and exposures be reported before the app's listener sees them. All other methods forward
 * unchanged to the wrapped target, so their callbacks are not reported; this covers download,
 * dislike and express render listeners. Each registerViewForInteraction overload builds a fresh
 * AdInteractionWrapper from this ad's slot id and ad type. That nested class holds the app's
 * listener as its target, and the target may be null.
 */
package app.listener.wrap.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;
import java.util.Map;

public class NativeAdWrapper extends AdWrapper<TTNativeAd> implements TTNativeAd {

    public NativeAdWrapper(TTNativeAd ad, String slotId, int adType) {
        super(ad, slotId, adType);
    }

    /**
     * Forwarded as is; this wrapper declares no state of its own to release.
     */
    @Override
    public void destroy() {
        target.destroy();
    }

    @Override
    public Bitmap getAdLogo() {
        return target.getAdLogo();
    }

    @Override
    public View getAdView() {
        return target.getAdView();
    }

    @Override
    public int getAppCommentNum() {
        return target.getAppCommentNum();
    }

    @Override
    public int getAppScore() {
        return target.getAppScore();
    }

    @Override
    public int getAppSize() {
        return target.getAppSize();
    }

    @Override
    public String getButtonText() {
        return target.getButtonText();
    }

    @Override
    public ComplianceInfo getComplianceInfo() {
        return target.getComplianceInfo();
    }

    @Override
    public String getDescription() {
        return target.getDescription();
    }

    /**
     * Dislike dialogs and callbacks pass straight through, so dislike actions produce no report
     * here.
     */
    @Override
    public TTAdDislike getDislikeDialog(Activity context) {
        return target.getDislikeDialog(context);
    }

    @Override
    public DislikeInfo getDislikeInfo() {
        return target.getDislikeInfo();
    }

    @Override
    public DownloadStatusController getDownloadStatusController() {
        return target.getDownloadStatusController();
    }

    @Override
    public TTImage getIcon() {
        return target.getIcon();
    }

    /**
     * The wrapper does not copy the list; the caller receives whatever the target returns.
     */
    @Override
    public List<TTImage> getImageList() {
        return target.getImageList();
    }

    @Override
    public int getImageMode() {
        return target.getImageMode();
    }

    @Override
    public int getInteractionType() {
        return target.getInteractionType();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return target.getMediaExtraInfo();
    }

    @Override
    public String getSource() {
        return target.getSource();
    }

    @Override
    public String getTitle() {
        return target.getTitle();
    }

    /**
     * May return null, as the annotation marks; the value is passed on unchecked.
     */
    @Override
    @Nullable
    public TTImage getVideoCoverImage() {
        return target.getVideoCoverImage();
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup containerView, @NonNull View clickView, AdInteractionListener listener) {
        // The app's listener is replaced by a wrapper built on each call. Registering the same
        // listener twice therefore yields two independent wrappers.
        target.registerViewForInteraction(containerView, clickView, new AdInteractionWrapper(listener, slotId, adType));
    }

    @Override
    public void render() {
        target.render();
    }

    @Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
        target.setActivityForDownloadApp(activity);
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        target.setDislikeCallback(activity, callback);
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        target.setDislikeDialog(dialog);
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        // Download progress reaches the app's listener unwrapped, so no download event is reported
        // by this class.
        target.setDownloadListener(listener);
    }

    /**
     * Render results also go to the listener unwrapped; only interaction events are reported.
     */
    @Override
    public void setExpressRenderListener(ExpressRenderListener listener) {
        target.setExpressRenderListener(listener);
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        target.showInteractionExpressAd(activity);
    }

    /**
     * Reports clicks and exposures before forwarding them to the wrapped listener.
     */
    public static class AdInteractionWrapper extends ListenerHolder<AdInteractionListener>
            implements AdInteractionListener {

        /**
         * A null listener is accepted: events are still reported, just not forwarded.
         */
        public AdInteractionWrapper(AdInteractionListener rawListener, String slotId, int adType) {
            super(slotId, adType);
            target = rawListener;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            // Reporting comes before forwarding, so a listener that throws cannot stop the click
            // being counted.
            ReportUtil.reportTTAdClick(slotId, adType);
            if (target != null) {
                target.onAdClicked(view, ad);
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            // Uses the same click report as onAdClicked, so reports cannot tell creative clicks
            // from ordinary ones.
            ReportUtil.reportTTAdClick(slotId, adType);
            if (target != null) {
                target.onAdCreativeClick(view, ad);
            }
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            // An exposure is reported on every onAdShow call, with no check for repeats.
            ReportUtil.reportTTAdExposure(slotId, adType);
            if (target != null) {
                target.onAdShow(ad);
            }
        }
    }

    @Override
    public TTAdDislike getDislikeDialog(TTDislikeDialogAbstract dialog) {
        return target.getDislikeDialog(dialog);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup viewGroup, @NonNull List<View> list, @Nullable List<View> list1, AdInteractionListener adInteractionListener) {
        // Same wrapping as the two-argument overload; the optional lists and view pass through
        // unchanged, nulls included.
        target.registerViewForInteraction(viewGroup, list, list1, new AdInteractionWrapper(adInteractionListener, slotId, adType));
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup viewGroup, @NonNull List<View> list, @Nullable List<View> list1, @Nullable View view, AdInteractionListener adInteractionListener) {
        target.registerViewForInteraction(viewGroup, list, list1, view, new AdInteractionWrapper(adInteractionListener, slotId, adType));
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup viewGroup, @NonNull List<View> list, @NonNull List<View> list1, @Nullable List<View> list2, @Nullable View view, AdInteractionListener adInteractionListener) {
        target.registerViewForInteraction(viewGroup, list, list1, list2, view, new AdInteractionWrapper(adInteractionListener, slotId, adType));
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> list, List<View> list1, List<View> list2, List<View> list3, View view, AdInteractionListener adInteractionListener) {
        // The widest overload is wrapped the same way as the others; only the listener argument
        // changes.
        target.registerViewForInteraction(viewGroup, list, list1, list2, list3, view, new AdInteractionWrapper(adInteractionListener, slotId, adType));
    }

}
