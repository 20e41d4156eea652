/*
 * Static helpers that read an ADItemData (its ad style, app info, deeplink and AdConfig) and
 * derive what an ad's action button shows: a numeric code, a text status, a label, a colour, an
 * animation, a background and an icon or name. The button methods share one decision order. Web or
 * rpk ads come first, then appointment ads, then whether the app package is installed, then
 * deeplink status, and on non-vivo devices whether the package is already downloaded. isVivo
 * decides whether AdConfig's install text may replace a default label. No state is kept, and each
 * call queries CommonHelper.isAppInstalled again, so results follow the packages installed at that
 * moment.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.DownloadUtil;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.Map;

public class AdItemDataUtil {

    /**
     * Only CLICK events can yield a value. The trigger action's type becomes a string key into
     * AdConfig's trigger-action map (type 3 looks up key "3"), and the mapped value is returned
     * only if it is a String. Any other event, a null item, config, map or action, or a non-String
     * value gives an empty string.
     */
    public static String getTriggerActionType(ADItemData adItemData, Constants.AdEventType adEventType, Constants.TriggerAction triggerAction) {
        String json = "";
        if (adEventType == Constants.AdEventType.CLICK) {
            if (adItemData == null) {
                return json;
            }
            AdConfig adConfig = adItemData.getAdConfig();
            if (adConfig != null) {
                Map<String, Object> actionMap = adConfig.getTrigActionMap();
                if (actionMap != null && triggerAction != null) {
                    Object value = actionMap.get("" + triggerAction.getType());
                    if (value instanceof String) {
                        json = "" + value;
                    }
                }
            }
        }
        return json;
    }

    /**
     * Returns -1 for a null item. An integration-bidding ad with bidding info present returns that
     * info's source type. Every other item returns ParserField.MediaSource.VIVO, including a
     * bidding ad whose info is null.
     */
    public static int getBiddingResponseSourceType(ADItemData adItemData) {
        if (adItemData == null) {
            return -1;
        }
        if (adItemData.isIntegrationBiddingAd() && adItemData.getIntegrationBiddingInfo() != null) {
            return adItemData.getIntegrationBiddingInfo().getSourceType();
        } else {
            return ParserField.MediaSource.VIVO;
        }
    }

    public static String getIconUrl(ADItemData adData) {
        String iconUrl = "";
        if (adData == null) {
            return iconUrl;
        }
        // Styles 2, 5, 6 and 12 and appointment ads read the normal app icon, style 8 reads the
        // rpk app icon, and other styles read the source avatar. A missing or empty app icon
        // leaves the result empty and does not fall back to the avatar.
        if (adData.getAdStyle() == 2 || adData.getAdStyle() == 5 ||
                adData.getAdStyle() == 6 || adData.getAdStyle() == 12 || adData.isAppointmentAd()) {
            AppAdInfo normalAppInfo = adData.getNormalAppInfo();
            if (normalAppInfo != null && !TextUtils.isEmpty(normalAppInfo.getIconUrl())) {
                iconUrl = normalAppInfo.getIconUrl();
            }
        } else if (adData.getAdStyle() == 8) {
            AppAdInfo rpkAppInfo = adData.getRpkAppInfo();
            if (rpkAppInfo != null && !TextUtils.isEmpty(rpkAppInfo.getIconUrl())) {
                iconUrl = rpkAppInfo.getIconUrl();
            }
        } else {
            iconUrl = adData.getSourceAvatar();
        }
        return iconUrl;
    }

    /**
     * True when there is no video, or when any of title, description, preview image or icon is
     * empty. The icon is picked with a different style set than getIconUrl: styles 2 and 12,
     * appointment ads and H5-style ads use the normal app icon. So a style 5 or 6 ad that is
     * neither appointment nor H5 style uses the source avatar here. adData must be non-null.
     */
    public static boolean isOldOfRewardVideo(ADItemData adData) {
        int adStyle = adData.getAdStyle();
        Video video = adData.getVideo();
        if (video == null) {
            return true;
        }
        String videoTitle = video.getTitle();
        String videoDesc = video.getDesc();
        String videoImgUrl = video.getPreviewImgUrl();

        String appIcon = "";
        AppAdInfo appAdInfo = adData.getNormalAppInfo();
        AppAdInfo rpkAdInfo = adData.getRpkAppInfo();
        if (adStyle == 2 || adData.isAppointmentAd() || adData.isH5Style() || adStyle == 12) {
            if (appAdInfo != null) {
                appIcon = appAdInfo.getIconUrl();
            }
        } else if (adStyle == 8) {
            if (rpkAdInfo != null) {
                appIcon = rpkAdInfo.getIconUrl();
            }
        } else {
            appIcon = adData.getSourceAvatar();
        }
        return (TextUtils.isEmpty(videoTitle) || TextUtils.isEmpty(videoDesc) || TextUtils.isEmpty(appIcon) || TextUtils.isEmpty(videoImgUrl));
    }

    /**
     * @param context
     * @param adData
     * @return -1：无需展示按钮；1：网页、快应用广告或可通过deeplink打开的已安装应用；2：应用已安装（预约广告为已预约）；3：应用未安装；4：未预约；8：非vivo机型上安装包已下载
     */
    public static int getBtnCode(Context context, ADItemData adData) {
        int buttonId = -1;
        // A null context or item means no button, so the result is -1.
        if (context == null || adData == null) {
            return buttonId;
        }

        // 打开浏览器
        if (adData.isWebAd() || adData.isRpkAd()) {
            // Web and rpk ads return 1 before any app info is read.
            buttonId = 1;
            return buttonId;
        } else {

            NormalAppInfo normalApp = adData.getNormalAppInfo();
            // Without normal app info no install state can be checked, so the code stays -1.
            if (normalApp == null) {
                return buttonId;
            }
            //watch广告判断应用市场中是否已预约
            if (adData.isAppointmentAd()) {
                // For appointment ads the appointment package takes the place of the app package:
                // absent gives 4, present gives 2. Deeplink and download checks are skipped.
                if (!CommonHelper.isAppInstalled(context, normalApp.getAppointmentPackage())) {
                    buttonId = 4;
                } else {
                    buttonId = 2;
                }
                return buttonId;
            }

            // 打开deeplink
            if (CommonHelper.isAppInstalled(context, normalApp.getAppPackage())) {
                Deeplink deeplink = adData.getNormalDeeplink();
                // An installed app whose deeplink status is 1 gives 1. An installed app with no
                // deeplink or any other status gives 2.
                if (deeplink != null && 1 == deeplink.getStatus()) {
                    buttonId = 1;
                } else {
                    buttonId = 2;
                }
                return buttonId;
            } else if (!SystemUtils.isVivoPhone()) {// 非vivo机型：安装包已下载时返回8
                String downloadUrl = normalApp.getDownloadUrl();
                String pkgName = normalApp.getAppPackage();
                // Code 8 needs all three conditions: the app is not flagged is2Google, its
                // download URL is non-empty, and DownloadUtil reports the package as downloaded at
                // the given size.
                if ((!normalApp.is2Google() && !TextUtils.isEmpty(downloadUrl) && DownloadUtil.isDownload(VivoAdHelper.from().getContext(), pkgName, normalApp.getSize()))) {
                    buttonId = 8;
                    return buttonId;
                }
            }

            // Reached by an uninstalled app on a vivo device, or on another device when the
            // package is not already downloaded.
            buttonId = 3;

        }
        return buttonId;
    }

    /**
     * @param context
     * @param adData
     * @return -1无需展示按钮；1：立即查看；2：立即下载；3：立即打开；4：立即预约
     */
    public static int getBtnTextStatus(Context context, ADItemData adData) {
        // Follows getBtnCode's order but maps to other values. Web or rpk gives 3. An installed
        // appointment package gives 2, otherwise 4. An uninstalled app gives 1. An installed app
        // gives 3 when the deeplink status is 1, otherwise 2. There is no download check.
        int status = -1;
        if (context == null || adData == null) {
            return status;
        }

        // 打开浏览器
        if (adData.isWebAd() || adData.isRpkAd()) {
            status = 3;
            return status;
        } else {

            NormalAppInfo normalApp = adData.getNormalAppInfo();
            if (normalApp == null) {
                return status;
            }
            //watch广告判断应用市场中是否已预约
            if (adData.isAppointmentAd()) {
                if (!CommonHelper.isAppInstalled(context, normalApp.getAppointmentPackage())) {
                    status = 4;
                } else {
                    status = 2;
                }
                return status;
            }
            // 应用未安装即显示查看详情
            if (!CommonHelper.isAppInstalled(context, normalApp.getAppPackage())) {
                status = 1;
            } else { // 否则显示立即体验
                Deeplink deeplink = adData.getNormalDeeplink();
                if (deeplink != null && 1 == deeplink.getStatus()) {
                    status = 3;
                } else {
                    status = 2;
                }
            }
        }
        return status;
    }

    /**
     * Walks the same branches as getBtnCode but returns label text. Web, rpk and WeChat program
     * ads share the first branch. Missing app info still returns a label rather than an empty
     * string. Only a null context or item gives empty text.
     */
    public static String getBtnText(Context context, ADItemData adData) {
        String text = "";
        if (context == null || adData == null) {
            return text;
        }

        // 打开浏览器
        if (adData.isWebAd() || adData.isRpkAd() || adData.isWeChatProgram()) {
            text = StringDecoder.decode(new byte[]{}, 215);
            return text;
        } else {

            NormalAppInfo normalApp = adData.getNormalAppInfo();
            if (normalApp == null) {
                text = StringDecoder.decode(new byte[]{}, 59);
                return text;
            }
            //watch广告判断应用市场中是否已预约
            if (adData.isAppointmentAd()) {
                if (CommonHelper.isAppInstalled(context, normalApp.getAppointmentPackage())) {
                    text = ByteStringDecoder.decode(new byte[]{}, 121);
                } else {
                    text = ByteStringDecoder.decode(new byte[]{}, 147);
                }
                return text;
            }
            // 应用未安装
            if (!CommonHelper.isAppInstalled(context, normalApp.getAppPackage())) {
                // For an uninstalled app a default label is set first. When isVivo holds, a
                // non-empty AdConfig install text replaces it, and the method returns before the
                // download check.
                text = StringDecoder.decode(new byte[]{}, 36);
                AdConfig adConfig = adData.getAdConfig();
                if (isVivo(adConfig)) {
                    if (adConfig != null) {
                        String buttonDesc = adConfig.getInstallText();
                        if (!TextUtils.isEmpty(buttonDesc)) {
                            text = buttonDesc;
                        }
                    }
                    return text;
                }
                String downloadUrl = normalApp.getDownloadUrl();
                String pkgName = normalApp.getAppPackage();

                // The same downloaded-package test as code 8 in getBtnCode swaps in a different
                // label. If the test fails, the default uninstalled label is kept.
                if ((!normalApp.is2Google() && !TextUtils.isEmpty(downloadUrl) && DownloadUtil.isDownload(VivoAdHelper.from().getContext(), pkgName, normalApp.getSize()))) {
                    text = StringDecoder.decode(new byte[]{}, 116);
                    return text;
                }

            } else { // 应用已安装
                // An installed app gets one label, and a different one when its deeplink status is
                // 1.
                text = ByteStringDecoder.decode(new byte[]{}, 15);
                Deeplink deeplink = adData.getNormalDeeplink();
                if (deeplink != null && 1 == deeplink.getStatus()) {
                    text = ByteStringDecoder.decode(new byte[]{}, 154);
                }
            }
        }
        return text;
    }

    /**
     * 获取包名
     *
     * @return
     */
    public static String getPkgName(ADItemData adData) {
        // Empty when there is no normal app info. adData itself must be non-null.
        String pkgName = "";
        AppAdInfo appAdInfo = adData.getNormalAppInfo();
        if (appAdInfo != null) {
            pkgName = appAdInfo.getAppPackage();
        }
        return pkgName;
    }

    /**
     * 判断是否是发起到vivo落地页的标识
     *
     * @param adConfig
     * @return
     */
    public static boolean isVivo(AdConfig adConfig) {
        // A null config falls back to the device check alone. With a config, a true isTransDld
        // forces false even on a vivo phone. The label methods use this result to decide whether
        // AdConfig's install text may override their default.
        if (adConfig == null) {
            return SystemUtils.isVivoPhone();
        } else {
            return !adConfig.isTransDld() && SystemUtils.isVivoPhone();
        }
    }

    /**
     * 获取app名称
     *
     * @return
     */
    public static String getIconName(ADItemData adData) {
        String name = "";
        // Styles 2, 5 and 6 and appointment ads use the normal app name, style 8 the rpk app name,
        // and style 1 the material title. Any other style also uses the normal app name. adData
        // must be non-null.
        if (adData.getAdStyle() == 2 ||
                adData.getAdStyle() == 5 ||
                adData.getAdStyle() == 6 ||
                adData.isAppointmentAd()) {

            AppAdInfo appAdInfo = adData.getNormalAppInfo();
            if (appAdInfo != null) {
                name = appAdInfo.getName();
            }
        } else if (adData.getAdStyle() == 8) {
            AppAdInfo appAdInfo = adData.getRpkAppInfo();
            if (appAdInfo != null) {
                name = appAdInfo.getName();
            }
        } else if (adData.getAdStyle() == 1) {
            AdMaterial material = adData.getAdMaterial();
            if (material != null) {
                name = material.getTitle();
            }
        } else {
            AppAdInfo normalAppInfo = adData.getNormalAppInfo();
            if (normalAppInfo != null) {
                name = normalAppInfo.getName();
            }
        }

        return name;
    }

    /**
     * 判断是否是智能H5广告
     *
     * @param adItemData
     * @return
     */
    public static boolean isSmartH5(ADItemData adItemData) {
        // True only for style 12 with a non-empty link URL. A null item gives false.
        return adItemData != null && adItemData.getAdStyle() == 12 && !TextUtils.isEmpty(adItemData.getLinkUrl());
    }

    /**
     * 客户配置的按钮样式
     *
     * @param adItemData
     * @return
     */
    public static String getBtnColor(ADItemData adItemData) {
        String matcher = null;
        // A missing item, config or button style gives null, which getDeployBtnBackground treats
        // as no custom colour.
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            AdConfig.ButtonStyle buttonStyle = adItemData.getAdConfig().getButtonStyle();
            matcher = buttonStyle.getBtnColor();
        }
        return matcher;
    }

    public static int getBtnAnim(ADItemData adItemData) {
        int btnAnim = -1;
        // -1 when the item, config or button style is missing.
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            AdConfig.ButtonStyle buttonStyle = adItemData.getAdConfig().getButtonStyle();
            btnAnim = buttonStyle.getBtnAnim();
        }
        return btnAnim;
    }

    /**
     * 获取安装按钮文案
     *
     * @param context
     * @param adData
     * @return
     */
    public static String getInstallText(Context context, ADItemData adData) {
        boolean isAppInstalled = false;
        // Install state is computed once up front. It stays false without normal app info, so such
        // ads are treated as not installed.
        AppAdInfo normalAppInfo = adData.getNormalAppInfo();
        if (normalAppInfo != null) {
            isAppInstalled = CommonHelper.isAppInstalled(context, normalAppInfo.getAppPackage());
        }
        String btnText = "";
        // For styles 2, 5 and 6, an uninstalled app gets a default label, which a non-empty
        // AdConfig install text overrides when isVivo holds. An installed style 5 or 6 app gets
        // one fixed label. An installed style 2 app chooses by whether a deeplink object exists,
        // without looking at its status.
        if (adData.getAdStyle() == 2 ||
                adData.getAdStyle() == 5 ||
                adData.getAdStyle() == 6) {
            if (!isAppInstalled) {
                btnText = ByteStringDecoder.decode(new byte[]{}, 80);

                AdConfig adConfig = adData.getAdConfig();
                boolean isVivo = isVivo(adConfig);
                if (isVivo) {
                    if (adConfig != null) {
                        String buttonDesc = adConfig.getInstallText();
                        if (!TextUtils.isEmpty(buttonDesc)) {
                            btnText = buttonDesc;
                        }
                    }
                }
            } else if (adData.getAdStyle() == 5 || adData.getAdStyle() == 6) {
                btnText = ByteStringDecoder.decode(new byte[]{}, 69);
            } else {
                Deeplink deeplink = adData.getNormalDeeplink();
                if (deeplink != null) {
                    btnText = ByteStringDecoder.decode(new byte[]{}, 18);
                } else {
                    btnText = StringDecoder.decode(new byte[]{}, 75);
                }
            }
        } else if (adData.getAdStyle() == 9) {
            if (isAppInstalled) {
                btnText = ByteStringDecoder.decode(new byte[]{}, 102);
            } else {
                btnText = StringDecoder.decode(new byte[]{}, 124);
            }
        } else if (adData.getAdStyle() == 1) {
            btnText = ByteStringDecoder.decode(new byte[]{}, 167);
        } else if (adData.getAdStyle() == 8) {
            btnText = ByteStringDecoder.decode(new byte[]{}, 238);
        } else {
            btnText = StringDecoder.decode(new byte[]{}, 81);
        }
        return btnText;
    }

    public static Drawable getDeployBtnBackground(Context context, ADItemData adItemData, String type, int rid) {
        // A custom colour from getBtnColor wins and builds a single-colour drawable. Otherwise a
        // type equal to either of two StringDecoder values gets one pair of state colours. Any
        // other type, including null, gets the other pair.
        if (!TextUtils.isEmpty(getBtnColor(adItemData))) {
            return DynamicUtil.createDrawableByColor(context, rid, getBtnColor(adItemData));
        }
        else if (StringDecoder.decode(new byte[]{}, 53).equals(type) || StringDecoder.decode(new byte[]{}, 249).equals(type)) {
            return DynamicUtil.createStateListDrawable(context, rid,
                    ByteStringDecoder.decode(new byte[]{}, 60), ByteStringDecoder.decode(new byte[]{}, 145));
        }
        else {
            return DynamicUtil.createStateListDrawable(context, rid,
                    ByteStringDecoder.decode(new byte[]{}, 76), ByteStringDecoder.decode(new byte[]{}, 220));
        }
    }

    public static DeployClickBtnInfo.DeployBtnInfo getDeployClickBtnInfo(ADItemData adItemData, HashMap<Integer, DeployClickBtnInfo.DeployBtnInfo> deployBtnInfoHashMap) {
        // Checks run in a fixed order: web uses key 2, appointment 4, rpk 3, and app or any other
        // ad uses key 1. A web ad that is also an appointment ad therefore gets key 2. A key
        // absent from the map returns null.
        if (adItemData == null || deployBtnInfoHashMap == null) {
            return null;
        }
        if (adItemData.isWebAd()) {
            return deployBtnInfoHashMap.get(2);
        } else if (adItemData.isAppointmentAd()) {
            return deployBtnInfoHashMap.get(4);
        } else if (adItemData.isRpkAd()) {
            return deployBtnInfoHashMap.get(3);
        } else if (adItemData.isAppAd()) {
            return deployBtnInfoHashMap.get(1);
        } else {
            return deployBtnInfoHashMap.get(1);
        }

    }

    /**
     * Starts from the entry's plain text, which web, appointment and rpk ads return unchanged, as
     * do ads that are not app ads. App ads pick the uninstalled or installed text by install
     * state. When the app is uninstalled, isVivo holds and a config exists, AdConfig's install
     * text is used unless it is empty.
     */
    public static String getDeployText(Context context, ADItemData adItemData, DeployClickBtnInfo.DeployBtnInfo deployBtnInfo) {
        String text = "";
        if (context == null || adItemData == null || deployBtnInfo == null) {
            return text;
        }
        text = deployBtnInfo.getText();
        if (adItemData.isWebAd() || adItemData.isAppointmentAd() || adItemData.isRpkAd()) {
            text = deployBtnInfo.getText();
            return text;
        } else if (adItemData.isAppAd()) {
            AppAdInfo normalApp = adItemData.getNormalAppInfo();
            boolean isAppInstalled = false;
            if (normalApp != null) {
                isAppInstalled = CommonHelper.isAppInstalled(context, normalApp.getAppPackage());
            }
            if (!isAppInstalled && !adItemData.isAppointmentAd()) {
                AdConfig adConfig = adItemData.getAdConfig();
                boolean isVivo = isVivo(adConfig);
                if (isVivo && adConfig != null) {
                    text = adConfig.getInstallText();
                    if (TextUtils.isEmpty(text)) {
                        text = deployBtnInfo.getUninstalledText();
                    }
                } else {
                    text = deployBtnInfo.getUninstalledText();
                }
            } else {
                if (isAppInstalled) {
                    text = deployBtnInfo.getInstalledText();
                } else {
                    text = deployBtnInfo.getUninstalledText();
                }
            }
            return text;
        }
        return text;
    }
}
