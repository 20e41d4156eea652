/*
 * Delegates native express ad loading to a `NativeExpressAdLoader` created in the constructor. The
 * loader's load results are relayed to `notifyLoadResult`, and its ad events are forwarded to the
 * wrapper's listener. The loader's ready view is stored as `expressView`. `load` checks
 * preconditions before starting, while bidding loads and the app and media ids pass straight
 * through to the loader.
 */
package com.vivo.mobilead.unified.nativeexpress;

import renbezo.codec.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.callback.LoadResultCallback;
import com.vivo.mobilead.constant.source.SdkInfo;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAdWrapper;
import com.vivo.mobilead.unified.nativead.NativeExpressAdLoader;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.LoadResult;

public class VivoNativeExpressAdWrapper extends BaseNativeExpressAdWrapper {
    private final NativeExpressAdLoader expressAdLoader;
    /**
     * Relays each loader event to `listener` when one is set. `onAdReady` only stores the view and
     * forwards nothing.
     */
    private UnifiedVivoNativeExpressAdListener expressAdListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            expressView = view;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdFailed(vivoAdError);
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(view);
            }
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(view);
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView view) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(view);
            }
        }
    };

    public VivoNativeExpressAdWrapper(Context context, AdParams adParams) {
        super(context, adParams);
        // Field initializers run after `super()` and before this body, so `expressAdListener` is
        // already built here, and `this.context` and `this.adParams` are the values stored by the
        // base constructor.
        expressAdLoader = new NativeExpressAdLoader(this.context, this.adParams, expressAdListener);
        expressAdLoader.setLoadResultCallback(new LoadResultCallback() {
            @Override
            public void onResult(LoadResult info) {
                notifyLoadResult(info);
            }
        });
    }

    @Override
    public void load() {
        // Any failed check reports code 40218 from the vivo source and skips the loader entirely.
        if (!AdManager3.getInstance().isInitialized() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new LoadResult()
                    .setAdSource(SdkInfo.VIVO)
                    .setErrorCode(40218)
                    .setMessage(StringDecoder.decode(new byte[]{}, 27))
                    .setSuccess(false));
            return;
        }

        expressAdLoader.load();
    }

    @Override
    public void loadBidAd(@NonNull AdModel adModel, long startTime) {
        // `adModel` is handed on without a null check, since the parameter is marked `@NonNull`.
        expressAdLoader.loadBidAd(adModel, startTime);
    }

    @Override
    public void setAppId(long appId) {
        expressAdLoader.setAppId(appId);
    }

    @Override
    public void setMediaId(String mediaId) {
        expressAdLoader.setMediaId(mediaId);
    }

}
