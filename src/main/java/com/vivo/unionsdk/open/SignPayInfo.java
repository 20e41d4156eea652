package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A withholding agreement the game asks the player to sign: the game's agreement number, the app, the player. */
public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private final String signNotifyUrl;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo, String signNotifyUrl, String uid) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.signNotifyUrl = signNotifyUrl;
        this.uid = uid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** Whether the agreement can be sent: it needs the app, the agreement number and where to notify. */
    public boolean check() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo) && !TextUtils.isEmpty(signNotifyUrl);
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("signNotifyUrl", signNotifyUrl);
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo" + toMapParams();
    }
}
