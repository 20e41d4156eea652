package com.vivo.mobilead.model;

/** What a union (several networks) ad load reports: which network won, and how each answered. */
public class UnionReportData {
    public String posId;
    public String reqId;
    public String adId;
    public String token;
    public String result;
    public String linkErrCode = "";
    public String source;
    public int winSdk = -1;
    public int acWinSdk = -1;
    public int acAdCount;

    public UnionReportData() {
    }

    public UnionReportData(String posId, String reqId) {
        this.posId = posId;
        this.reqId = reqId;
    }
}
