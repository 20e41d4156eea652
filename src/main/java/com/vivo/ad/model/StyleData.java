/*
 * Holds one ad style parsed from a JSONObject: the constructor reads each value once, under keys
 * produced by StringDecoder or ByteStringDecoder, and keeps the raw JSON text. Portrait and
 * landscape each have their own URL and view type, and mStyleDirection, set through
 * setStyleDirection, picks which pair getUrl and getViewType return. The load-success and
 * direction-match flags are mutable state that callers set and read, and the parsing never touches
 * them.
 */
package com.vivo.ad.model;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class StyleData implements Serializable {

    public static final int LANDSCAPE = 2;
    public static final int PORTRAIT = 1;

    /**
     * Stays false until a caller calls setLoadSuccess, because nothing in this class sets it.
     */
    private boolean mLoadSuccess = false;

    private String mStr;

    private String mStyleId;

    private String mTemplateId;

    private String mPUrl;
    private String mLUrl;

    private String mPViewType;
    private String mLViewType;

    /**
     * The empty initial value is replaced in the constructor by whatever JsonParserUtil.getString
     * returns for its key.
     */
    private String mDynamicConfigValue = "";

    private long mWaitStyleTime;
    private int showStyleType;

    private String h5WidgetUrl;
    private int widgetAppearTime;

    /**
     * 是否进行方向匹配
     */
    private boolean mDirectionMatch = true;

    /**
     * 横竖屏模板标识
     */
    private int mStyleDirection = PORTRAIT;

    public StyleData(JSONObject styleObj) {
        // Keeps the whole style object as text so getStr can return it as received.
        mStr = styleObj.toString();
        mStyleId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 178), styleObj);
        mTemplateId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 5), styleObj);
        mPUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 8), styleObj);
        mLUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 145), styleObj);
        // A missing wait time falls back to 0.
        mWaitStyleTime = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 58), styleObj, 0L);
        mLViewType = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 228), styleObj);
        mPViewType = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 189), styleObj);
        mDynamicConfigValue = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 156), styleObj);
        // A missing show style type falls back to 0, although getShowStyleType returns 1 in every
        // case.
        showStyleType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 185), styleObj, 0);
        h5WidgetUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 128), styleObj);
        // Widget appear time falls back to 5 when its key is absent.
        widgetAppearTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 23), styleObj, 5);
    }

    /**
     * 获取动态配置的灵活参数
     */
    public String getDynamicConfigValue() {
        return mDynamicConfigValue;
    }

    public String getH5WidgetUrl() {
        return h5WidgetUrl;
    }

    public String getLUrl() {
        return mLUrl;
    }

    public String getLViewType() {
        return mLViewType;
    }

    public String getPUrl() {
        return mPUrl;
    }

    public String getPViewType() {
        return mPViewType;
    }

    public int getShowStyleType() {
        // 始终使用样式类型 1，忽略解析出的值
        showStyleType = 1;
        return 1;
    }

    public String getStr() {
        return mStr;
    }

    /**
     * 获取当前广告方向
     */
    public int getStyleDirection() {
        return mStyleDirection;
    }

    public String getStyleId() {
        return mStyleId;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    /**
     * 获取当前广告链接
     */
    public String getUrl() {
        // Any direction other than 1 or 2, such as 0 passed to setStyleDirection, yields an empty
        // string rather than either URL.
        if (mStyleDirection == PORTRAIT) {
            return mPUrl;
        } else if (mStyleDirection == LANDSCAPE) {
            return mLUrl;
        } else {
            return "";
        }
    }

    /**
     * 获取当前View类型
     */
    public String getViewType() {
        if (mStyleDirection == PORTRAIT) {
            return mPViewType;
        } else if (mStyleDirection == LANDSCAPE) {
            return mLViewType;
        } else {
            return "";
        }
    }

    public long getWaitStyleTime() {
        return mWaitStyleTime;
    }

    public int getWidgetAppearTime() {
        return widgetAppearTime;
    }

    public boolean isDirectionMatch() {
        return mDirectionMatch;
    }

    public boolean isLandscapeStyleDirection() {
        return mStyleDirection == LANDSCAPE;
    }

    public boolean isLoadSuccess() {
        return mLoadSuccess;
    }

    public boolean isPortraitStyleDirection() {
        return mStyleDirection == PORTRAIT;
    }

    public void setDirectionMatch(boolean directionMatch) {
        mDirectionMatch = directionMatch;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        mLoadSuccess = loadSuccess;
    }

    /**
     * No range check is made, so any int is stored; values other than 1 or 2 make getUrl and
     * getViewType return "" and make both direction checks false.
     */
    public void setStyleDirection(int styleDirection) {
        mStyleDirection = styleDirection;
    }

}
