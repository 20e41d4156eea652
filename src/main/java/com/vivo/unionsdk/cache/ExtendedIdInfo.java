package com.vivo.unionsdk.cache;

/** Cached ids with one more id that some services give (empty where none was given). */
public class ExtendedIdInfo extends CachedIdInfo {
    private final String extraId;

    public ExtendedIdInfo(String oaid, String vaid, String extraId) {
        super(oaid, vaid);
        this.extraId = extraId == null ? "" : extraId;
    }

    public String getExtraId() {
        return extraId;
    }
}
