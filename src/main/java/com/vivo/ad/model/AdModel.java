package com.vivo.ad.model;

import java.io.Serializable;
import org.json.JSONObject;

import java.util.List;

/**
 * One ad as the ad list request answers it (AdListParser): its texts, app, images, video, links, widgets and the state the SDK keeps while it shows the ad.
 */
public class AdModel implements Serializable {
    public AdModel(JSONObject json) {
        renderSettings = JsonModels.object(json.optJSONObject("renderSettings"), RenderSettings.class);
        brandConfig = JsonModels.object(json.optJSONObject("brandConfig"), BrandConfig.class);
        styleInfo = JsonModels.object(json.optJSONObject("styleInfo"), StyleInfo.class);
        bidInfo = JsonModels.object(json.optJSONObject("bidInfo"), BidInfo.class);
        videoInfo = JsonModels.object(json.optJSONObject("videoInfo"), AdVideoInfo.class);
        dislikeReasons = JsonModels.list(json.optJSONArray("dislikeReasons"), DislikeReason.class);
        tagImageUrl = json.optString("tagImageUrl", null);
        tagText = json.optString("tagText", null);
        tagExtraText = json.optString("tagExtraText", null);
        appInfo = JsonModels.object(json.optJSONObject("appInfo"), AppInfo.class);
        imageInfo = JsonModels.object(json.optJSONObject("imageInfo"), AdImageInfo.class);
        adStyle = json.optInt("adStyle");
        renderSuccess = json.optBoolean("renderSuccess");
        material = JsonModels.object(json.optJSONObject("material"), AdMaterial.class);
        appAd = json.optBoolean("appAd");
        rpkAd = json.optBoolean("rpkAd");
        appInfoHidden = json.optBoolean("appInfoHidden");
        interactWidget = JsonModels.object(json.optJSONObject("interactWidget"), WidgetInfo.class);
        closeWidget = JsonModels.object(json.optJSONObject("closeWidget"), WidgetInfo.class);
        showAdTag = json.optBoolean("showAdTag");
        adTag = json.optString("adTag", null);
        tagList = JsonModels.strings(json.optJSONArray("tagList"));
        adLogo = json.optString("adLogo", null);
        adMarkText = json.optString("adMarkText", null);
        rpkAppInfo = JsonModels.object(json.optJSONObject("rpkAppInfo"), AppInfo.class);
        advertiserInfo = JsonModels.object(json.optJSONObject("advertiserInfo"), BaseAppInfo.class);
        imageMaterial = JsonModels.object(json.optJSONObject("imageMaterial"), AdMaterial.class);
        showDelivery = json.optBoolean("showDelivery");
        adInfo = JsonModels.object(json.optJSONObject("adInfo"), AppInfo.class);
        h5Info = JsonModels.object(json.optJSONObject("h5Info"), H5Info.class);
        h5Url = json.optString("h5Url", null);
        token = json.optString("token", null);
        linkInfo = JsonModels.object(json.optJSONObject("linkInfo"), LinkInfo.class);
        quickApp = json.optBoolean("quickApp");
        appointment = json.optBoolean("appointment");
        packageInfo = JsonModels.object(json.optJSONObject("packageInfo"), AdPackageInfo.class);
        webAd = json.optBoolean("webAd");
        interactive = json.optBoolean("interactive");
        adType = json.optInt("adType");
        endCard = JsonModels.object(json.optJSONObject("endCard"), AdEndCard.class);
        renderType = json.optInt("renderType");
        materialType = json.optInt("materialType");
        adContent = JsonModels.object(json.optJSONObject("adContent"), AdContent.class);
        directDownload = json.optBoolean("directDownload");
        showTime = json.optLong("showTime");
        startTime = json.optLong("startTime");
        title = json.optString("title", null);
        description = json.optString("description", null);
        iconUrl = json.optString("iconUrl", null);
        adId = json.optString("adId", null);
        lottieUrl = json.optString("lottieUrl", null);
        lottieType = json.optInt("lottieType");
        deepLink = json.optString("deepLink", null);
        requestId = json.optString("requestId", null);
        endCardInfo = JsonModels.object(json.optJSONObject("endCardInfo"), AdEndCard.class);
        reportTag = json.optString("reportTag", null);
        h5Ad = json.optBoolean("h5Ad");
        dspLongKey = json.optLong("dspLongKey");
        extraConfig = JsonModels.object(json.optJSONObject("extraConfig"), AdEndCard.class);
        video = JsonModels.object(json.optJSONObject("video"), AdVideoInfo.class);
        positionId = json.optString("positionId", null);
        dynamicTemplate = json.optString("dynamicTemplate", null);
        appointmentAd = json.optBoolean("appointmentAd");
        adDetail = JsonModels.object(json.optJSONObject("adDetail"), AdDetail.class);
        adPage = json.optBoolean("adPage");
        interactiveConfig = JsonModels.object(json.optJSONObject("interactiveConfig"), AdInteractiveConfig.class);
        skipEnabled = json.optBoolean("skipEnabled");
        extraAppInfo = JsonModels.object(json.optJSONObject("extraAppInfo"), BaseAppInfo.class);
        adText = json.optString("adText", null);
        tag = json.optString("tag", null);
        sourceText = json.optString("sourceText", null);
        exposureTime = json.optLong("exposureTime");
        renderStyle = json.optInt("renderStyle");
        clickArea = json.optString("clickArea", null);
        miniProgramAd = json.optBoolean("miniProgramAd");
        quickAppAd = json.optBoolean("quickAppAd");
        openAppConfig = JsonModels.object(json.optJSONObject("openAppConfig"), OpenAppConfig.class);
        deepLinkUrl = json.optString("deepLinkUrl", null);
        deepLinkInfo = JsonModels.object(json.optJSONObject("deepLinkInfo"), DeepLinkInfo.class);
        id = json.optString("id", null);
        adConfig = JsonModels.object(json.optJSONObject("adConfig"), AdConfig.class);
        styleType = json.optInt("styleType");
    }

    private AdVideoInfo videoInfo;

    public AdVideoInfo getVideoInfo() {
        return videoInfo;
    }

    private java.util.ArrayList<DislikeReason> dislikeReasons;

    public java.util.ArrayList<DislikeReason> getDislikeReasons() {
        return dislikeReasons;
    }

    private String tagImageUrl;

    public String getTagImageUrl() {
        return tagImageUrl;
    }

    private String tagText;

    public String getTagText() {
        return tagText;
    }

    private String tagExtraText;

    public String getTagExtraText() {
        return tagExtraText;
    }

    private State feedbackState = new State();

    public State getFeedbackState() {
        return feedbackState;
    }

    private State dislikeState = new State();

    public State getDislikeState() {
        return dislikeState;
    }

    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    private AdImageInfo imageInfo;

    public AdImageInfo getImageInfo() {
        return imageInfo;
    }

    private int adStyle;

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    private boolean renderSuccess;

    public void setRenderSuccess(boolean renderSuccess) {
        this.renderSuccess = renderSuccess;
    }

    private AdMaterial material;

    public AdMaterial getMaterial() {
        return material;
    }

    private boolean appAd;

    public boolean isAppAd() {
        return appAd;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    private boolean rpkAd;

    public boolean isRpkAd() {
        return rpkAd;
    }

    public void setRpkAd(boolean rpkAd) {
        this.rpkAd = rpkAd;
    }

    private boolean appInfoHidden;

    public boolean isAppInfoHidden() {
        return appInfoHidden;
    }

    private WidgetInfo interactWidget;

    public WidgetInfo getInteractWidget() {
        return interactWidget;
    }

    private WidgetInfo closeWidget;

    public WidgetInfo getCloseWidget() {
        return closeWidget;
    }

    private RenderSettings renderSettings;

    public RenderSettings getRenderSettings() {
        return renderSettings;
    }

    private boolean showAdTag;

    public boolean showAdTag() {
        return showAdTag;
    }

    private String adTag;

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    private java.util.List<String> tagList;

    public java.util.List<String> getTagList() {
        return tagList;
    }

    private String adLogo;

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    private String adMarkText;

    public String getAdMarkText() {
        return adMarkText;
    }

    private AppInfo rpkAppInfo;

    public AppInfo getRpkAppInfo() {
        return rpkAppInfo;
    }

    public void setRpkAppInfo(AppInfo rpkAppInfo) {
        this.rpkAppInfo = rpkAppInfo;
    }

    private BaseAppInfo advertiserInfo;

    public BaseAppInfo getAdvertiserInfo() {
        return advertiserInfo;
    }

    private AdMaterial imageMaterial;

    public AdMaterial getImageMaterial() {
        return imageMaterial;
    }

    private boolean showDelivery;

    public boolean isShowDelivery() {
        return showDelivery;
    }

    private Object deliveryInfo;

    public Object getDeliveryInfo() {
        return deliveryInfo;
    }

    private AppInfo adInfo;

    public AppInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AppInfo adInfo) {
        this.adInfo = adInfo;
    }

    private H5Info h5Info;

    public H5Info getH5Info() {
        return h5Info;
    }

    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private LinkInfo linkInfo;

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    private boolean quickApp;

    public boolean isQuickApp() {
        return quickApp;
    }

    private boolean appointment;

    public boolean isAppointment() {
        return appointment;
    }

    private AdPackageInfo packageInfo;

    public AdPackageInfo getPackageInfo() {
        return packageInfo;
    }

    private boolean webAd;

    public boolean isWebAd() {
        return webAd;
    }

    public void setWebAd(boolean webAd) {
        this.webAd = webAd;
    }

    private boolean interactive;

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    private int adType;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    private AdEndCard endCard;

    public AdEndCard getEndCard() {
        return endCard;
    }

    private BrandConfig brandConfig;

    public BrandConfig getBrandConfig() {
        return brandConfig;
    }

    private int renderType;

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    private int materialType;

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    private StyleInfo styleInfo;

    public StyleInfo getStyleInfo() {
        return styleInfo;
    }

    private AdContent adContent;

    public AdContent getAdContent() {
        return adContent;
    }

    private boolean directDownload;

    public boolean isDirectDownload() {
        return directDownload;
    }

    private long showTime;

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    private long startTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    private String lottieUrl;

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    private int lottieType;

    public int getLottieType() {
        return lottieType;
    }

    public void setLottieType(int lottieType) {
        this.lottieType = lottieType;
    }

    private String deepLink;

    public String getDeepLink() {
        return deepLink;
    }

    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    private AdEndCard endCardInfo;

    public AdEndCard getEndCardInfo() {
        return endCardInfo;
    }

    private String reportTag;

    public String getReportTag() {
        return reportTag;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    private boolean h5Ad;

    public boolean isH5Ad() {
        return h5Ad;
    }

    private com.vivo.ad.model.Deeplink deeplink;

    public com.vivo.ad.model.Deeplink getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(com.vivo.ad.model.Deeplink deeplink) {
        this.deeplink = deeplink;
    }

    private long dspLongKey;

    public void setDspLongKey(long dspLongKey) {
        this.dspLongKey = dspLongKey;
    }

    private AdEndCard extraConfig;

    public AdEndCard getExtraConfig() {
        return extraConfig;
    }

    private AdVideoInfo video;

    public AdVideoInfo getVideo() {
        return video;
    }

    public void setVideo(AdVideoInfo video) {
        this.video = video;
    }

    private String positionId;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    private String dynamicTemplate;

    public String getDynamicTemplate() {
        return dynamicTemplate;
    }

    private boolean appointmentAd;

    public boolean isAppointmentAd() {
        return appointmentAd;
    }

    public void setAppointmentAd(boolean appointmentAd) {
        this.appointmentAd = appointmentAd;
    }

    private AdDetail adDetail;

    public AdDetail getAdDetail() {
        return adDetail;
    }

    private boolean adPage;

    public boolean hasAdPage() {
        return adPage;
    }

    private AdInteractiveConfig interactiveConfig;

    public AdInteractiveConfig getInteractiveConfig() {
        return interactiveConfig;
    }

    private boolean skipEnabled;

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    private BaseAppInfo extraAppInfo;

    public BaseAppInfo getExtraAppInfo() {
        return extraAppInfo;
    }

    private String adText;

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String sourceText;

    public String getSourceText() {
        return sourceText;
    }

    private long exposureTime;

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    private int renderStyle;

    public void setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
    }

    private String clickArea;

    public String getClickArea() {
        return clickArea;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    private boolean miniProgramAd;

    public boolean isMiniProgramAd() {
        return miniProgramAd;
    }

    private boolean quickAppAd;

    public boolean isQuickAppAd() {
        return quickAppAd;
    }

    private OpenAppConfig openAppConfig;

    public OpenAppConfig getOpenAppConfig() {
        return openAppConfig;
    }

    private String deepLinkUrl;

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    private DeepLinkInfo deepLinkInfo;

    public DeepLinkInfo getDeepLinkInfo() {
        return deepLinkInfo;
    }

    private BidInfo bidInfo;

    public BidInfo getBidInfo() {
        return bidInfo;
    }

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Whether the user has marked the ad as disliked. */
    public static class State implements Serializable {
        private boolean disliked;

        public boolean isDisliked() {
            return disliked;
        }

        public void setDisliked(boolean disliked) {
            this.disliked = disliked;
        }
    }

    public static class RenderSettings implements Serializable {
        private boolean overlayEnabled;

        public RenderSettings(JSONObject json) {
            overlayEnabled = json.optBoolean("overlayEnabled");
        }

        public boolean isOverlayEnabled() {
            return overlayEnabled;
        }
    }

    public static class BrandConfig implements Serializable {
        public boolean interactive;
        private Integer orientation;

        public BrandConfig(JSONObject json) {
            interactive = json.optBoolean("interactive");
            orientation = json.optInt("orientation", 1);
        }

        public Integer getOrientation() {
            return orientation;
        }
    }

    public static class StyleInfo implements Serializable {
        private int styleType;

        public StyleInfo(JSONObject json) {
            styleType = json.optInt("styleType");
        }

        public int getStyleType() {
            return styleType;
        }
    }

    /** The bid of another network that won the auction for this slot. */
    public static class BidInfo implements Serializable {
        private String bidData;
        private String response;

        public BidInfo(JSONObject json) {
            bidData = json.optString("bidData", null);
            response = json.optString("response", null);
        }

        public String getBidData() {
            return bidData;
        }

        public String getResponse() {
            return response;
        }
    }

    private AdConfig adConfig;

    public AdConfig getAdConfig() {
        return adConfig;
    }

    private int styleType;

    public int getStyleType() {
        return styleType;
    }

}
