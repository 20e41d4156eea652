package com.vivo.mobilead.model;

import android.view.View;
import com.vivo.mobilead.model.click.ClickTrigger;

/** A click on an ad: where it was made, by what, and what it led to; handed to the click handling and its reports. */
public class ClickInfo {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;
    public int mode;
    public int triggerType;
    public String extra;
    public String extraInfo;
    public String reportFlag;
    public int action;
    public String adId;
    public String adTag;
    public boolean allowDialog;
    public boolean app;
    public boolean autoClick;
    public boolean autoDownload;
    public boolean buttonClick;
    public int clickArea;
    public int clickResult;
    public int clickScene;
    public int clickType;
    public boolean clicked;
    public int downloadStatus;
    public int duration;
    public boolean landingPage;
    public double offsetX;
    public boolean openLanding;
    public int origin;
    public String reportId;
    public int source;
    public ClickSourceType.sourceKind sourceKind;
    public String sourceAppend;
    public String sourceId;
    public int type;
    public boolean videoClick;
    public View view;
    public ClickSourceType.Source clickSource;
    public com.vivo.mobilead.model.click.ClickSource clickPart;
    public ClickSource.Origin clickOrigin;
    public int sourceType;
    public ClickTrigger trigger;
    public int position;
    public int adIndex;
    public double speed;
    public double distance;
    public String jump;
    public int rawDownX;
    public int rawDownY;
    public int rawUpX;
    public int rawUpY;
    public int actionType;
    public int area;
    public boolean autoOpen;
    public BackUrlInfo backUrlInfo;
    public double bidPrice;
    public int clickMode;
    public int downRawX;
    public AdEnums.DownloadMode downloadMode;
    public boolean fromInteraction;
    public double offsetY;
    public String posId;
    public String reportTag;
    public String requestId;
    public int sceneType;
    public double slideAngle;
    public String token;
    public int touchX;
    public int touchY;
    public String jumpType;

    public static ClickInfo create(int rawX, int rawY, int x, int y, boolean buttonClick, ClickSourceType.Source source) {
        return new ClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setButtonClick(buttonClick).setClickSource(source);
    }

    public static ClickInfo create(int rawX, int rawY, int x, int y, boolean buttonClick, com.vivo.mobilead.model.click.ClickSource part) {
        return new ClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setButtonClick(buttonClick).setClickPart(part);
    }

    public static ClickInfo create(int rawX, int rawY, int x, int y, boolean buttonClick, ClickSource.Origin origin) {
        return new ClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setButtonClick(buttonClick).setClickOrigin(origin);
    }

    public ClickInfo setClickPart(com.vivo.mobilead.model.click.ClickSource clickPart) {
        this.clickPart = clickPart;
        return this;
    }

    public ClickInfo setClickOrigin(ClickSource.Origin clickOrigin) {
        this.clickOrigin = clickOrigin;
        return this;
    }

    public static ClickInfo create(int rawX, int rawY, int x, int y, boolean buttonClick, ClickTrigger trigger) {
        return new ClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setButtonClick(buttonClick).setTrigger(trigger);
    }

    public ClickInfo setDownX(double downX) {
        this.downX = (int) downX;
        return this;
    }

    public ClickInfo setDownY(double downY) {
        this.downY = (int) downY;
        return this;
    }

    public ClickInfo setSource(ClickSourceType.sourceKind kind) {
        this.sourceKind = kind;
        return this;
    }
    public int getRawX() {
        return rawX;
    }

    public ClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public int getRawY() {
        return rawY;
    }

    public ClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public int getX() {
        return x;
    }

    public ClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public int getY() {
        return y;
    }

    public ClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public ClickInfo setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public ClickInfo setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public ClickInfo setWidth(int width) {
        this.width = width;
        return this;
    }

    public ClickInfo setHeight(int height) {
        this.height = height;
        return this;
    }

    public ClickInfo setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ClickInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public ClickInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public ClickInfo setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public ClickInfo setReportFlag(String reportFlag) {
        this.reportFlag = reportFlag;
        return this;
    }

    public ClickInfo setAction(int action) {
        this.action = action;
        return this;
    }

    public ClickInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ClickInfo setAdTag(String adTag) {
        this.adTag = adTag;
        return this;
    }

    public ClickInfo setAllowDialog(boolean allowDialog) {
        this.allowDialog = allowDialog;
        return this;
    }

    public ClickInfo setApp(boolean app) {
        this.app = app;
        return this;
    }

    public ClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public ClickInfo setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public boolean isButtonClick() {
        return buttonClick;
    }

    public ClickInfo setButtonClick(boolean buttonClick) {
        this.buttonClick = buttonClick;
        return this;
    }

    public ClickInfo setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public ClickInfo setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    public ClickInfo setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    public ClickInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public ClickInfo setClicked(boolean clicked) {
        this.clicked = clicked;
        return this;
    }

    public ClickInfo setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
        return this;
    }

    public ClickInfo setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ClickInfo setLandingPage(boolean landingPage) {
        this.landingPage = landingPage;
        return this;
    }

    public ClickInfo setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public ClickInfo setOpenLanding(boolean openLanding) {
        this.openLanding = openLanding;
        return this;
    }

    public ClickInfo setOrigin(int origin) {
        this.origin = origin;
        return this;
    }

    public ClickInfo setReportId(String reportId) {
        this.reportId = reportId;
        return this;
    }

    public ClickInfo setSource(int source) {
        this.source = source;
        return this;
    }

    public ClickInfo setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public ClickInfo setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public ClickInfo setType(int type) {
        this.type = type;
        return this;
    }

    public ClickInfo setVideoClick(boolean videoClick) {
        this.videoClick = videoClick;
        return this;
    }

    public View getView() {
        return view;
    }

    public ClickInfo setView(View view) {
        this.view = view;
        return this;
    }

    public ClickInfo setClickSource(ClickSourceType.Source clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public ClickInfo setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public ClickInfo setTrigger(ClickTrigger trigger) {
        this.trigger = trigger;
        return this;
    }

    public ClickInfo setPosition(int position) {
        this.position = position;
        return this;
    }

    public ClickInfo setAdIndex(int adIndex) {
        this.adIndex = adIndex;
        return this;
    }

    public ClickInfo setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public ClickInfo setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public ClickInfo setJump(String jump) {
        this.jump = jump;
        return this;
    }

    public ClickInfo setRawDownX(int rawDownX) {
        this.rawDownX = rawDownX;
        return this;
    }

    public ClickInfo setRawDownY(int rawDownY) {
        this.rawDownY = rawDownY;
        return this;
    }

    public ClickInfo setRawUpX(int rawUpX) {
        this.rawUpX = rawUpX;
        return this;
    }

    public ClickInfo setRawUpY(int rawUpY) {
        this.rawUpY = rawUpY;
        return this;
    }

    public ClickInfo setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public ClickInfo setArea(int area) {
        this.area = area;
        return this;
    }

    public ClickInfo setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        return this;
    }

    public ClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public ClickInfo setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
        return this;
    }

    public ClickInfo setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }

    public ClickInfo setDownRawX(int downRawX) {
        this.downRawX = downRawX;
        return this;
    }

    public ClickInfo setDownloadMode(AdEnums.DownloadMode downloadMode) {
        this.downloadMode = downloadMode;
        return this;
    }

    public ClickInfo setFromInteraction(boolean fromInteraction) {
        this.fromInteraction = fromInteraction;
        return this;
    }

    public ClickInfo setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public ClickInfo setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public ClickInfo setReportTag(String reportTag) {
        this.reportTag = reportTag;
        return this;
    }

    public ClickInfo setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public ClickInfo setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public ClickInfo setSlideAngle(double slideAngle) {
        this.slideAngle = slideAngle;
        return this;
    }

    public ClickInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public ClickInfo setTouchX(int touchX) {
        this.touchX = touchX;
        return this;
    }
    public ClickInfo withJump(String jump) {
        return setJump(jump);
    }

    public ClickInfo withView(View view) {
        return setView(view);
    }

    public ClickInfo setTouchY(int touchY) {
        this.touchY = touchY;
        return this;
    }
    public ClickInfo withArea(int area) {
        return setArea(area);
    }
    public ClickInfo setSourceType(ClickSourceType.Source source) {
        return setClickSource(source);
    }

    public ClickInfo setJumpType(String jumpType) {
        this.jumpType = jumpType;
        return this;
    }
}
