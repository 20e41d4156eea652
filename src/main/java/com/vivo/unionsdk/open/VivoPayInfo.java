package com.vivo.unionsdk.open;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/** An order the game hands to the union SDK to pay; built with {@link Builder}. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String cpAgreementNo;
    private String uid;
    private String token;
    private boolean withHoldPay;
    private boolean pushBySdk;
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() { return appId; }
    public String getCpOrderNo() { return cpOrderNo; }
    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
    public String getOrderAmount() { return orderAmount; }
    public String getExtUid() { return extUid; }
    public String getNotifyUrl() { return notifyUrl; }
    public String getTransNo() { return transNo; }
    public String getCpAgreementNo() { return cpAgreementNo; }
    public String getUid() { return uid; }
    public String getToken() { return token; }
    public boolean isWithHoldPay() { return withHoldPay; }
    public Map<String, String> getExtraMap() { return extraMap; }

    public void setExtUid(String extUid) { this.extUid = extUid; }
    public void setUid(String uid) { this.uid = uid; }
    public void setToken(String token) { this.token = token; }
    public void setWithHoldPay(boolean withHoldPay) { this.withHoldPay = withHoldPay; }
    public void setPushBySdk(boolean pushBySdk) { this.pushBySdk = pushBySdk; }

    /** The key the pay callback is kept under until the order's result comes: the game's order number, else the SDK's. */
    public String getCallbackKey() {
        return cpOrderNo != null && cpOrderNo.length() > 0 ? cpOrderNo : transNo;
    }

    /** The open id of the account that the order is paid with, when the game passed one among the extra parameters. */
    public String getAccessOpenid() {
        return extraMap.get("accessOpenid");
    }

    /** Whether the order names a second account number (among the extra parameters), which older clients cannot pay. */
    public boolean hasSecondNum() {
        String secondNum = extraMap.get("secondNum");
        return secondNum != null && secondNum.length() > 0;
    }

    /** Turns the amount from fen into yuan ("600" into "6.00"), the unit that older clients read. */
    public void unitConvert() {
        if (orderAmount != null && orderAmount.length() > 0) {
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
        }
    }

    /** The order's fields by name, with the extra parameters; empty fields are left out. */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>(extraMap);
        put(map, "appId", appId);
        put(map, "cpOrderNumber", cpOrderNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        put(map, "extUid", extUid);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "transNo", transNo);
        put(map, "cpAgreementNo", cpAgreementNo);
        put(map, "uid", uid);
        put(map, "token", token);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null && value.length() > 0) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + toMapParams();
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) { info.appId = v; return this; }
        public Builder setCpOrderNo(String v) { info.cpOrderNo = v; return this; }
        public Builder setProductName(String v) { info.productName = v; return this; }
        public Builder setProductDesc(String v) { info.productDesc = v; return this; }
        public Builder setOrderAmount(String v) { info.orderAmount = v; return this; }
        public Builder setVivoSignature(String v) { info.vivoSignature = v; return this; }
        public Builder setExtUid(String v) { info.extUid = v; return this; }
        public Builder setNotifyUrl(String v) { info.notifyUrl = v; return this; }
        public Builder setExpireTime(String v) { info.expireTime = v; return this; }
        public Builder setExtInfo(String v) { info.extInfo = v; return this; }
        public Builder setTransNo(String v) { info.transNo = v; return this; }
        public Builder setCpAgreementNo(String v) { info.cpAgreementNo = v; return this; }

        public Builder appendExtParams(String key, String value) {
            if (key != null && value != null) {
                info.extraMap.put(key, value);
            }
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
