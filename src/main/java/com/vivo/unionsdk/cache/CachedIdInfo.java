package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.open.IdInfo;

/** Ids read once and kept for the process: the OAID beside the VAID. */
public class CachedIdInfo extends IdInfo {
    private final String id;

    public CachedIdInfo(String oaid, String vaid) {
        super(vaid);
        this.id = oaid == null ? "" : oaid;
    }

    public String getId() {
        return id;
    }
}
