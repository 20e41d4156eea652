package com.vivo.ad.model;

/**
 * The app part of an ad record (b), under the short name the delayed ad report uses: its extra
 * fields as JSON text (u()).
 */
public class w implements java.io.Serializable {
    private final String extJson;

    public w(String extJson) {
        this.extJson = extJson;
    }

    public String u() {
        return extJson == null ? "{}" : extJson;
    }
}
