package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * What the ad mark of an ad reports (close and feedback) and for which request and render type.
 */
public class ADMarkInfo implements java.io.Serializable {
    public ADMarkInfo(JSONObject json) {
        reportFeedback = json.optBoolean("reportFeedback");
        reportClose = json.optBoolean("reportClose");
        requestID = json.optString("requestID", null);
        renderType = json.optInt("renderType");
        reportShow = json.optBoolean("reportShow");
        reportClick = json.optBoolean("reportClick");
    }

    private boolean reportFeedback;

    public void setReportFeedback(boolean reportFeedback) {
        this.reportFeedback = reportFeedback;
    }

    public boolean isReportFeedback() {
        return reportFeedback;
    }

    private boolean reportClose;

    public boolean isReportClose() {
        return reportClose;
    }

    public void setReportClose(boolean reportClose) {
        this.reportClose = reportClose;
    }

    private String requestID;

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    private int renderType;

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    private boolean reportShow;

    public boolean isReportShow() {
        return reportShow;
    }

    private boolean reportClick;

    public boolean isReportClick() {
        return reportClick;
    }

    public void setReportClick(boolean reportClick) {
        this.reportClick = reportClick;
    }

    public int getRenderType() {
        return renderType;
    }
}
