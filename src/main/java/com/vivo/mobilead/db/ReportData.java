package com.vivo.mobilead.db;

import com.vivo.mobilead.model.Constants;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Map;

/** One report the SDK sends to its server: the url and what it belongs to, kept until it is sent. */
public class ReportData implements Serializable {
    private long rowID = -1;
    private final String url;
    private final String cfrom;
    private String reqID;
    private String posID;
    private String adCoop;
    private String resultDetails;
    private String sourceAppend;
    private String pageSrc;
    private int retryTimes;
    private int level;
    private int isThirdReport;
    private long createTime = System.currentTimeMillis();
    private double biddingPrice;
    private Constants.AdEventType reportType;

    public ReportData(String url, String cfrom) {
        this.url = url;
        this.cfrom = cfrom;
    }

    /** The url with the parameters appended as an encoded query. */
    public static String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sb.indexOf("?") >= 0 ? '&' : '?').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public long getRowID() {
        return rowID;
    }

    public void setRowID(long rowID) {
        this.rowID = rowID;
    }

    public String getUrl() {
        return url;
    }

    public String getCfrom() {
        return cfrom;
    }

    public String getReqID() {
        return reqID;
    }

    public void setReqID(String reqID) {
        this.reqID = reqID;
    }

    public String getPosID() {
        return posID;
    }

    public void setPosID(String posID) {
        this.posID = posID;
    }

    public String getAdCoop() {
        return adCoop;
    }

    public void setAdCoop(String adCoop) {
        this.adCoop = adCoop;
    }

    public String getResultDetails() {
        return resultDetails;
    }

    public void setResultDetails(String resultDetails) {
        this.resultDetails = resultDetails;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public void setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
    }

    public String getPageSrc() {
        return pageSrc;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public int getLevel() {
        return level;
    }

    public int getIsThirdReport() {
        return isThirdReport;
    }

    public void setIsThirdReport(int isThirdReport) {
        this.isThirdReport = isThirdReport;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public Constants.AdEventType getReportType() {
        return reportType;
    }

    @Override
    public String toString() {
        return "ReportData{" + rowID + ", " + url + ", retry " + retryTimes + '}';
    }
}
