/*
 * Chooses and builds the reward ad view for one ad item from its material type, incentive config,
 * interaction info, dynamic info and screen orientation. getAdView makes the choice. For some
 * cases of materials 45, 5 and 7 it hands off to getRewardView, which settles orientation and then
 * calls getHalfBannerAdVideoView. A chosen view gets initView and then setData; when nothing is
 * chosen the caller gets null.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;


import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.util.AdItemDataUtil;

public class RewardAdFactory {

    /**
     * Returns null for null data or when no branch picks a view, so callers must handle null. Show
     * width, height, back url info and source text are only passed on to setData.
     */
    public static IRewardAdView getAdView(Context context, ADItemData data, BackUrlInfo backUrlInfo
            , String sourceAppend, final int showWidth, final int showHeight, DynamicInfo dynamicInfo) {

        if (data == null) {
            return null;
        }
        IRewardAdView resultView = null;
        int materialMode = data.getMaterialType();

        if (data.getAdConfig() != null) {
            // Incentive type 1 overrides the material switch: material 44 ends at once with null,
            // and any other material gets FormH5AdView. The switch below is then skipped because
            // resultView is no longer null.
            if (data.getAdConfig().getShowContentIncentiveAdType() == 1) {
                if (materialMode == 44) {
                    // a video ad: the plain video reward view (RewardVideoAdView of ADItemData) is not in this program
                    return null;
                } else {
                    resultView = new FormH5AdView(context);
                }
            }
        }

        if (resultView == null) {
            boolean isOldOfRewardVideo = AdItemDataUtil.isOldOfRewardVideo(data);
            switch (materialMode) {
                case 44:
                    // For 44 the zk or page interactive view is made right here, while 45 reaches
                    // the same two views through getRewardView.
                    if (data.getInteractInfo() != null && data.getInteractInfo().isZkUrl) {
                        resultView = new ZkInteractiveAdView(context);
                    } else {
                        resultView = new InteractiveAdView(context);
                    }
                    break;
                case 45:
                    if (data.getInteractInfo() != null && data.getInteractInfo().isZkUrl) {
                        // Example: material 45 with a zk url goes through getRewardView to
                        // getHalfBannerAdVideoView and comes back as ZkInteractiveAdView, whatever
                        // dynamicInfo holds.
                        resultView = getRewardView(data, context, materialMode);
                    } else {
                        if (isOldOfRewardVideo || dynamicInfo == null) {
                            resultView = getRewardView(data, context, materialMode);
                        } else {// 动效激励广告view
                            resultView = new DynamicRewardInteractiveAdView(context, dynamicInfo, materialMode);
                        }
                    }
                    break;
                case 5:
                case 7:
                    // For 5 and 7, getRewardView yields null because getHalfBannerAdVideoView
                    // builds only for 45, so this branch makes the factory return null. Only the
                    // dynamic branch produces a view.
                    if(isOldOfRewardVideo || dynamicInfo == null ){
                        resultView = getRewardView(data,context,materialMode);
                    }else { // 动效激励广告view
                        resultView = new DynamicRewardAdView(context, dynamicInfo,materialMode);
                    }
                    break;
                default:
                    break;
            }
        }
        if (resultView == null) {
            return null;
        }
        // initView is called before setData on every view this factory returns; keep that order
        // when adding new view kinds.
        resultView.initView();
        resultView.setData(data, backUrlInfo, sourceAppend, showWidth, showHeight);
        return resultView;
    }

    /**
     * The interactive views (zk or page) show full screen and half screen alike; a plain video reward view
     * (RewardVideoAdView of ADItemData, with its half-screen kinds) is not in this program, so none is made.
     */
    private static IRewardAdView getHalfBannerAdVideoView(ADItemData data, Context context, int materialMode, boolean isHalfBanner) {
        // Only material 45 gets a view, zk or page interactive chosen by the zk flag. Any other
        // material returns null, and the half-banner flag does not change the result.
        if (materialMode == 45) {
            if (data.getInteractInfo() != null && data.getInteractInfo().isZkUrl) {
                return new ZkInteractiveAdView(context);
            }
            return new InteractiveAdView(context);
        }
        return null;
    }

    private static IRewardAdView getRewardView(ADItemData data, Context context, int materialMode) {
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isLandscape;
        // 互动物料以素材的屏幕方向为准，其他按当前屏幕方向
        if (materialMode == 45 && data.getInteractInfo() != null) {
            // Interactive material uses the material's own orientation: a screen orientation of 2
            // counts as landscape, and any other value as portrait.
            isLandscape = data.getInteractInfo().getScreenOrientation().intValue() == 2;
        } else {
            isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        if (isLandscape) {
            // In landscape the half-banner flag is true for landscape layout 103; in portrait it
            // is true for layout 2 or 3.
            return getHalfBannerAdVideoView(data, context, materialMode, data.getLandscapeLayout() == 103);
        } else { // ORIENTATION_PORTRAIT | 其他
            return getHalfBannerAdVideoView(data, context, materialMode, (data.getPortraitScreenLayout() == 2) || (data.getPortraitScreenLayout() == 3));
        }
    }
}
