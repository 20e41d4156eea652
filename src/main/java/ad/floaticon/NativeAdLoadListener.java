/*
 * Turns the ad SDK's native-ad callbacks for one ad slot into a Card and reports each outcome to
 * that slot's AdInfo. onADLoaded uses only the first response: it fills the card's text, caption
 * and images, wires dismiss, action and video callbacks, and then picks a material branch by mode.
 * A branch that succeeds stores the card on the AdInfo and in the holder's mNativeBeans under the
 * ad id. A branch that fails reports an error and stores nothing. The other callbacks only log and
 * forward click, show or no-fill events to the same AdInfo.
 */
package ad.floaticon;

import ads.core.AdInfo;
import ads.core.AdManager;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import app.image.load.ImageLoader;
import app.reporting.AppController;
import app.ui.card.Card;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

public class NativeAdLoadListener
        implements NativeAdListener {
    /**
     * Owner of the shared mNativeBeans table that successfully built cards are written into.
     */
    public final NativeAdHolder holder;
    /**
     * Per-request state; every callback reports to it, and it receives the finished card.
     */
    public final AdInfo adInfo;

    public NativeAdLoadListener(
            NativeAdHolder holder,
            AdInfo adInfo) {
        this.holder = holder;
        this.adInfo = adInfo;
    }

    @Override
    public void onADLoaded(List<NativeResponse> responses) {
        // Runs before the emptiness check, so a null or empty response list is still marked loaded
        // before it is reported as an error below.
        adInfo.markLoaded();
        if (responses != null && responses.size() > 0) {
            // Any responses after the first are ignored.
            final NativeResponse response = responses.get(0);
            final Card card = new Card(AdManager.sharedInstance().getApplication(), adInfo);

            // TextUtils.isEmpty is true for null as well as "", so a missing mark URL skips the
            // download entirely.
            if (!TextUtils.isEmpty(response.getAdMarkUrl())) {
                // The download is asynchronous; the card may already be stored before the mark
                // bitmap arrives and is set.
                ImageLoader.getInstance4().loadUrl(AdManager.sharedInstance().getApplication(), response.getAdMarkUrl(), new ImageLoader.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bm) {
                        card.setImage(bm);
                    }

                    @Override
                    public void onError(String url, String msg) {
                        // A failed mark download is only logged; the card keeps no mark image and
                        // loading continues.
                        Log.e(XorDecoder.decodeXor(new byte[]{}, 61), XorDecoder.decodeXor(new byte[]{}, 190));
                    }
                });
            }
            String iconUrl = response.getIconUrl();
            if (iconUrl != null) {
                card.setLabel(iconUrl);
            }
            // Keeps the SDK response on the card so later handlers can reach it.
            card.setTag(response);
            card.setUrl(response.getTitle());
            card.setText2(response.getDesc());
            // Status 0 and 1 each get their own caption; every other status value shares the
            // default one.
            switch (response.getAPPStatus()) {
                case 0:
                    card.setCaption(StringDecoder.decodeString(new byte[]{}, 60));
                    break;
                case 1:
                    card.setCaption(StringDecoder.decodeString(new byte[]{}, 121));
                    break;
                default:
                    card.setCaption(XorDecoder.decodeXor(new byte[]{}, 143));
                    break;
            }
            // Set before the material checks, so it is in place even when a branch below returns
            // early.
            adInfo.setDismissCallback(new DismissListener(this));

            card.setActionHandler(new ContainerReadyListener(this, card));
            int materialMode = response.getMaterialMode();
            // Mode 1 requires images, mode 4 plays a video
            switch (materialMode) {
                case 1:
                    // With no image list the load fails: adInfo gets no card and the return also
                    // skips the mNativeBeans write at the end.
                    if (response.getImgUrl() == null || response.getImgUrl().size() <= 0) {
                        adInfo.reportLoadFailure(XorDecoder.decodeXor(new byte[]{}, 184), XorDecoder.decodeXor(new byte[]{}, 16));
                        return;
                    }
                    // For example, three image URLs choose the multi-image description and one URL
                    // chooses the single-image one; zero cannot reach here.
                    if (response.getImgUrl().size() > 1) {
                        card.setDescription(XorDecoder.decodeXor(new byte[]{}, 205));
                    } else if (response.getImgUrl().size() == 1) {
                        card.setDescription(XorDecoder.decodeXor(new byte[]{}, 68));
                    }
                    card.addItems(response.getImgUrl());
                    LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 19), StringDecoder.decodeString(new byte[]{}, 53) + adInfo.getAdId());
                    adInfo.setCard(card);
                    break;
                case 4:
                    // Images are optional for video; the list is added only when it is non-empty
                    // and its first entry is non-null.
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0) {
                        if (response.getImgUrl().get(0) != null) {
                            card.addItems(response.getImgUrl());
                        }
                    }
                    card.setDescription(StringDecoder.decodeString(new byte[]{}, 216));
                    // Built from AppController's application rather than AdManager's, unlike the
                    // Card above.
                    NativeVideoView videoView = new NativeVideoView(AppController.getInstance().getApplication());

                    card.setView(videoView);
                    // Each video event is forwarded to the card's holder only when one is
                    // attached; events arriving before that are logged and dropped.
                    videoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoPlay() {
                            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 187), XorDecoder.decodeXor(new byte[]{}, 221));
                            if (card.getHolder() != null) {
                                card.getHolder().onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 217), XorDecoder.decodeXor(new byte[]{}, 38));
                            if (card.getHolder() != null) {
                                card.getHolder().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoStart() {
                            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 254), XorDecoder.decodeXor(new byte[]{}, 53));
                            if (card.getHolder() != null) {
                                // Load is signalled before start-play, so the holder sees both in
                                // that order on every start.
                                card.getHolder().onVideoLoad();
                                card.getHolder().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 222), XorDecoder.decodeXor(new byte[]{}, 153));
                            if (card.getHolder() != null) {
                                card.getHolder().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError error) {
                            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 98), StringDecoder.decodeString(new byte[]{}, 222) + error.getCode() + StringDecoder.decodeString(new byte[]{}, 70) + error.getMsg());
                            if (card.getHolder() != null) {
                                card.getHolder().onVideoAdError(error.getCode(), error.getMsg());
                            }
                        }

                        @Override
                        public void onVideoCached() {
                            // Caching is logged only and not forwarded to the holder.
                            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 122), XorDecoder.decodeXor(new byte[]{}, 39));
                        }
                    });
                    LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 182), XorDecoder.decodeXor(new byte[]{}, 83) + adInfo.getAdId());
                    adInfo.setCard(card);
                    break;
                default:
                    // This type-based description is provisional; if images are present it is
                    // overwritten below. For example, this ad type with two images ends with the
                    // multi-image description.
                    if (TextUtils.equals(adInfo.getAdType(), StringDecoder.decodeString(new byte[]{}, 76))) {
                        card.setDescription(XorDecoder.decodeXor(new byte[]{}, 209));
                    }
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0
                            && response.getImgUrl().get(0) != null) {
                        if (response.getImgUrl().size() > 1) {
                            card.setDescription(StringDecoder.decodeString(new byte[]{}, 186));
                        } else if (response.getImgUrl().size() == 1) {
                            card.setDescription(XorDecoder.decodeXor(new byte[]{}, 177));
                        }
                        card.addItems(response.getImgUrl());
                    } else if (!TextUtils.equals(adInfo.getAdType(), StringDecoder.decodeString(new byte[]{}, 249))) {
                        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 221), StringDecoder.decodeString(new byte[]{}, 91));
                        adInfo.reportError(XorDecoder.decodeXor(new byte[]{}, 99), XorDecoder.decodeXor(new byte[]{}, 191), "", "");
                        return;
                    }
                    LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 89), XorDecoder.decodeXor(new byte[]{}, 251) + adInfo.getAdId());
                    adInfo.setCard(card);
                    break;
            }
            // Reached only by branches that did not return early, so the table holds only cards
            // that passed their material checks.
            holder.mNativeBeans.put(adInfo.getAdId(), card);
        } else {
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 25), StringDecoder.decodeString(new byte[]{}, 243));
            // The two trailing empty strings stand in the code and message slots that onNoAD fills
            // with the SDK's values.
            adInfo.reportError(StringDecoder.decodeString(new byte[]{}, 124), XorDecoder.decodeXor(new byte[]{}, 20), "", "");
        }
    }

    @Override
    public void onClick(NativeResponse response) {
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 102), StringDecoder.decodeString(new byte[]{}, 104));
        // The clicked response is not inspected; every click is reported against this listener's
        // single AdInfo.
        adInfo.reportClick();
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 157), XorDecoder.decodeXor(new byte[]{}, 44) + adError.getErrorCode() + StringDecoder.decodeString(new byte[]{}, 40) + adError.getErrorMsg());
        // Concatenating with "" turns the numeric error code into the string form reportError
        // takes.
        adInfo.reportError(StringDecoder.decodeString(new byte[]{}, 250), "", "" + adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onAdShow(NativeResponse response) {
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 209), StringDecoder.decodeString(new byte[]{}, 64));
        // As with clicks, the response argument is unused and the show is credited to adInfo.
        adInfo.reportShow();
    }
}
