/*
 * Picks the card view class that will render an ad, builds it and binds the ad to it. createAdView
 * first checks for video show style 1, which returns a BaseAdView for type 44 ads whose end card
 * has a URL and a VideoCardView for every other type. Otherwise it switches on the ad type, and
 * many branches fall through to createViewByOrientation. That helper works out a landscape flag
 * from the device configuration or the brand config and passes a boolean to createViewByType,
 * which makes the final choice.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ad.model.AdEndCard;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.TextureInfo;
import com.vivo.mobilead.util.AdFieldUtil;

public class AdViewFactory {


    /**
     * Returns null when the model is null, or in show style 1 for type 44 when the end card or its
     * URL is missing, so callers must handle a null view.
     */
    public static BaseCardView createAdView(Context context, AdModel adModel, BackUrlInfo backUrl, String tag, int sourceType, int adPosition, TextureInfo textureType) {
        if (adModel == null) {
            return null;
        }
        int adType = adModel.getAdType();

        BaseCardView baseCardView = null;
        // 展示全屏视频
        if (adModel.getVideoInfo() != null && 1 == adModel.getVideoInfo().getShowStyle()) {

            if (adType == 44) {
                AdEndCard endCard = adModel.getEndCard();
                if (endCard == null) {
                    return null;
                }
                if (!TextUtils.isEmpty(endCard.getUrl())) {
                    baseCardView = new BaseAdView(context);
                } else {
                    return null;
                }
            } else {
                baseCardView = new VideoCardView(context);
            }
        } else {


            // Computed once before the switch but read only by types 5, 7 and 45.
            boolean useSimpleStyle = AdFieldUtil.isSimpleStyle(adModel);

            switch (adType) {
                case 5:
                case 7:
                    if (useSimpleStyle || textureType == null) {
                        baseCardView = createViewByOrientation(adModel, context, adType);
                    } else {
                        baseCardView = new RewardVideoView(context, textureType, adType);
                    }
                    break;
                case 45:
                    // An interactive brand config always takes the orientation path, whatever the
                    // simple-style flag or texture is.
                    if (adModel.getBrandConfig() != null && adModel.getBrandConfig().interactive) {
                        baseCardView = createViewByOrientation(adModel, context, adType);
                    } else if (useSimpleStyle || textureType == null) {
                        baseCardView = createViewByOrientation(adModel, context, adType);
                    } else {
                        baseCardView = new InteractiveCardView(context, textureType, adType);
                    }
                    break;

                // Type 44 without show style 1 never looks at orientation: it picks between the
                // end-card-only view and RewardVideoView2 by the brand config's interactive flag.
                case 44:
                    if (adModel.getBrandConfig() != null && adModel.getBrandConfig().interactive) {
                        baseCardView = new EndCardOnlyView(context);
                    } else {
                        baseCardView = new RewardVideoView2(context);
                    }
                    break;
                default:
                    baseCardView = createViewByOrientation(adModel, context, adType);
                    break;
            }
        }

        // Every branch above either assigns a view or returns, so baseCardView is not null here;
        // setupAd binds the model, back URL, tag, source type and position.
        baseCardView.setupAd(adModel, backUrl, tag, sourceType, adPosition);

        return baseCardView;
    }

    private static BaseCardView createViewByOrientation(AdModel adModel, Context context, int adType) {
        // Starts from the device's current orientation; for type 45 a present brand config
        // replaces it entirely, and a brand orientation of 2 takes the landscape path.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (adType == 45 && adModel.getBrandConfig() != null) {
            isLandscape = adModel.getBrandConfig().getOrientation().intValue() == 2;
        }

        // The boolean handed on changes meaning with orientation: on the landscape path only
        // render type 103 makes it true, and on the other path only material type 2 or 3 does. For
        // example, a portrait device with material type 3 passes true.
        if (isLandscape) {
            return createViewByType(adModel, context, adType, adModel.getRenderType() == 103);

        } else {
            return createViewByType(adModel, context, adType, adModel.getMaterialType() == 2 || adModel.getMaterialType() == 3);
        }
    }

    @NonNull
    private static BaseAdView createViewByType(AdModel adModel, Context context, int adType, boolean isLandscapeVideo) {
        // For type 45 with an interactive brand config, true gives PortraitInteractiveView and
        // false gives LandscapeInteractiveView; without interactivity the same flag picks
        // PortraitVideoView or LandscapeVideoView.
        if (adType == 45) {
            if (adModel.getBrandConfig() != null && adModel.getBrandConfig().interactive) {
                if (isLandscapeVideo) {
                    return new PortraitInteractiveView(context);
                } else {
                    return new LandscapeInteractiveView(context);
                }
            } else {
                if (isLandscapeVideo) {
                    return new PortraitVideoView(context);
                } else {
                    return new LandscapeVideoView(context);
                }
            }
        } else {
            // Every type other than 45 gets RewardCardView when the flag is true and BaseAdView
            // when it is false.
            if (isLandscapeVideo) {
                return new RewardCardView(context);
            } else {
                return new BaseAdView(context);
            }
        }
    }

}
