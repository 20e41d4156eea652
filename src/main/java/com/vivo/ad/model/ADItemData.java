package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One ad of vivo's own network as the ad server answers it: its ids, type and style, material,
 * app, deep links, video, configuration and interaction, and the state the SDK keeps while it
 * shows the ad.
 */
public class ADItemData implements Serializable {
    public ADItemData(JSONObject json) {
        normalAppInfo = JsonModels.object(json.optJSONObject("normalAppInfo"), NormalAppInfo.class);
        adLogo = json.optString("adLogo", null);
        adText = json.optString("adText", null);
        tag = json.optString("tag", null);
        feedbacks = JsonModels.list(json.optJSONArray("feedbacks"), ADFeedback.class);
        aDMarkInfo = JsonModels.object(json.optJSONObject("aDMarkInfo"), ADMarkInfo.class);
        adConfig = JsonModels.object(json.optJSONObject("adConfig"), AdConfig.class);
        activeButton = JsonModels.object(json.optJSONObject("activeButton"), ActiveButton.class);
        adType = json.optInt("adType");
        webAd = json.optBoolean("webAd");
        rpkAd = json.optBoolean("rpkAd");
        appointmentAd = json.optBoolean("appointmentAd");
        deeplink = json.optBoolean("deeplink");
        newActiveButton = json.optBoolean("newActiveButton");
        adMaterial = JsonModels.object(json.optJSONObject("adMaterial"), AdMaterial.class);
        materialType = json.optInt("materialType");
        video = JsonModels.object(json.optJSONObject("video"), Video.class);
        imageLoaderSwitch = json.optBoolean("imageLoaderSwitch");
        token = json.optString("token", null);
        interactInfo = JsonModels.object(json.optJSONObject("interactInfo"), InteractInfo.class);
        styleData = JsonModels.object(json.optJSONObject("styleData"), StyleData.class);
        price = json.optInt("price");
        priceLevel = json.optString("priceLevel", null);
        bidMode = json.optInt("bidMode");
        renderStyle = json.optInt("renderStyle");
        integrationBiddingInfo = JsonModels.object(json.optJSONObject("integrationBiddingInfo"), IntegrationBiddingInfo.class);
        adId = json.optString("adId", null);
        requestID = json.optString("requestID", null);
        fromCache = json.optBoolean("fromCache");
        materialSize = json.optLong("materialSize");
        adStyle = json.optInt("adStyle");
        normalDeeplink = JsonModels.object(json.optJSONObject("normalDeeplink"), NormalDeeplink.class);
        subCode = json.optInt("subCode");
        integrationBiddingAd = json.optBoolean("integrationBiddingAd");
        linkUrl = json.optString("linkUrl", null);
        rpkDeeplink = JsonModels.object(json.optJSONObject("rpkDeeplink"), RpkDeeplink.class);
        h5Style = json.optBoolean("h5Style");
        noImage = json.optBoolean("noImage");
        appAd = json.optBoolean("appAd");
        showTime = json.optInt("showTime");
        renderHtml = json.optString("renderHtml", null);
        positionId = json.optString("positionId", null);
        adReportType = json.optString("adReportType", null);
        landscapeLayout = json.optInt("landscapeLayout");
        portraitScreenLayout = json.optInt("portraitScreenLayout");
        dspId = json.optInt("dspId");
        adReadyTime = json.optLong("adReadyTime");
        weChatProgram = json.optBoolean("weChatProgram");
        rpkAppInfo = JsonModels.object(json.optJSONObject("rpkAppInfo"), AppAdInfo.class);
        sourceAvatar = json.optString("sourceAvatar", null);
        appStoreStatusCallbackId = json.optString("appStoreStatusCallbackId", null);
        deployClickBtn = JsonModels.object(json.optJSONObject("deployClickBtn"), DeployClickBtnInfo.DeployBtnInfo.class);
        deployCloseBtnInfo = JsonModels.object(json.optJSONObject("deployCloseBtnInfo"), DeployClickBtnInfo.DeployBtnInfo.class);
        org.json.JSONArray priorities = json.optJSONArray("showPriority");
        if (priorities != null) {
            showPriority = new int[priorities.length()];
            for (int i = 0; i < showPriority.length; i++) {
                showPriority[i] = priorities.optInt(i);
            }
        }
    }

    private NormalAppInfo normalAppInfo;

    public NormalAppInfo getNormalAppInfo() {
        return normalAppInfo;
    }

    private String adLogo;

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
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

    private java.util.ArrayList<ADFeedback> feedbacks;

    public java.util.ArrayList<ADFeedback> getFeedbacks() {
        return feedbacks;
    }

    private ADMarkInfo aDMarkInfo;

    public ADMarkInfo getADMarkInfo() {
        return aDMarkInfo;
    }

    private AdConfig adConfig;

    public AdConfig getAdConfig() {
        return adConfig;
    }

    private ActiveButton activeButton;

    public ActiveButton getActiveButton() {
        return activeButton;
    }

    public void setActiveButton(ActiveButton activeButton) {
        this.activeButton = activeButton;
    }

    private DeployClickBtnInfo.DeployBtnInfo deployClickBtn;

    public DeployClickBtnInfo.DeployBtnInfo getDeployClickBtn() {
        return deployClickBtn;
    }

    private int adType;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    private boolean webAd;

    public boolean isWebAd() {
        return webAd;
    }

    public void setWebAd(boolean webAd) {
        this.webAd = webAd;
    }

    private boolean rpkAd;

    public boolean isRpkAd() {
        return rpkAd;
    }

    public void setRpkAd(boolean rpkAd) {
        this.rpkAd = rpkAd;
    }

    private boolean appointmentAd;

    public boolean isAppointmentAd() {
        return appointmentAd;
    }

    public void setAppointmentAd(boolean appointmentAd) {
        this.appointmentAd = appointmentAd;
    }

    private boolean deeplink;

    public boolean isDeeplink() {
        return deeplink;
    }

    public void setDeeplink(boolean deeplink) {
        this.deeplink = deeplink;
    }

    private boolean newActiveButton;

    public void setNewActiveButton(boolean newActiveButton) {
        this.newActiveButton = newActiveButton;
    }

    private AdMaterial adMaterial;

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public void setAdMaterial(AdMaterial adMaterial) {
        this.adMaterial = adMaterial;
    }

    private int materialType;

    public int getMaterialType() {
        return materialType;
    }

    private Video video;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    private boolean imageLoaderSwitch;

    public boolean getImageLoaderSwitch() {
        return imageLoaderSwitch;
    }

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private InteractInfo interactInfo;

    public InteractInfo getInteractInfo() {
        return interactInfo;
    }

    private StyleData styleData;

    public StyleData getStyleData() {
        return styleData;
    }

    private int price;

    public int getPrice() {
        return price;
    }

    private String priceLevel;

    public String getPriceLevel() {
        return priceLevel;
    }

    private int bidMode;

    public int getBidMode() {
        return bidMode;
    }

    private int renderStyle;

    public int getRenderStyle() {
        return renderStyle;
    }

    public void setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
    }

    private IntegrationBiddingInfo integrationBiddingInfo;

    public IntegrationBiddingInfo getIntegrationBiddingInfo() {
        return integrationBiddingInfo;
    }

    private String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    private int[] showPriority;

    public int[] getShowPriority() {
        return showPriority;
    }

    public void setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
    }

    private String requestID;

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    private boolean fromCache;

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    private long materialSize;

    public long getMaterialSize() {
        return materialSize;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    private int adStyle;

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    private NormalDeeplink normalDeeplink;

    public NormalDeeplink getNormalDeeplink() {
        return normalDeeplink;
    }

    private int subCode;

    public int getSubCode() {
        return subCode;
    }

    private boolean integrationBiddingAd;

    public boolean isIntegrationBiddingAd() {
        return integrationBiddingAd;
    }

    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    private RpkDeeplink rpkDeeplink;

    public RpkDeeplink getRpkDeeplink() {
        return rpkDeeplink;
    }

    public void setRpkDeeplink(RpkDeeplink rpkDeeplink) {
        this.rpkDeeplink = rpkDeeplink;
    }

    private boolean h5Style;

    public boolean isH5Style() {
        return h5Style;
    }

    private boolean noImage;

    public boolean isNoImage() {
        return noImage;
    }

    private boolean appAd;

    public boolean isAppAd() {
        return appAd;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    private DeployClickBtnInfo.DeployBtnInfo deployCloseBtnInfo;

    public DeployClickBtnInfo.DeployBtnInfo getDeployCloseBtnInfo() {
        return deployCloseBtnInfo;
    }

    private int showTime;

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    private String renderHtml;

    public String getRenderHtml() {
        return renderHtml;
    }

    private String positionId;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    private String adReportType;

    public String getAdReportType() {
        return adReportType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    private int landscapeLayout;

    public int getLandscapeLayout() {
        return landscapeLayout;
    }

    private int portraitScreenLayout;

    public int getPortraitScreenLayout() {
        return portraitScreenLayout;
    }

    private int dspId;

    public int getDspId() {
        return dspId;
    }

    private long adReadyTime;

    public void setAdReadyTime(long adReadyTime) {
        this.adReadyTime = adReadyTime;
    }

    private boolean weChatProgram;

    public boolean isWeChatProgram() {
        return weChatProgram;
    }

    private AppAdInfo rpkAppInfo;

    public AppAdInfo getRpkAppInfo() {
        return rpkAppInfo;
    }

    public void setRpkAppInfo(AppAdInfo rpkAppInfo) {
        this.rpkAppInfo = rpkAppInfo;
    }

    private String sourceAvatar;

    public String getSourceAvatar() {
        return sourceAvatar;
    }

    private String appStoreStatusCallbackId;

    public void setAppStoreStatusCallbackId(String appStoreStatusCallbackId) {
        this.appStoreStatusCallbackId = appStoreStatusCallbackId;
    }

    public String getAppStoreStatusCallbackId() {
        return appStoreStatusCallbackId;
    }
}
