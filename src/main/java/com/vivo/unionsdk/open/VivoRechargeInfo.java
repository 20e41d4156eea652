package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** A top-up order; the SDK gives it its trans number before it is sent. */
public class VivoRechargeInfo {
    private String transNo;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        if (transNo != null) {
            map.put("transNo", transNo);
        }
        return map;
    }
}
