package com.vivo.unionsdk.plugin.cache2.patch.info;

import com.vivo.unionsdk.request.DataResult;

/** The patch check's answer: whether a patch is offered, and where and what it is. */
public class PatchInfo extends DataResult {
    public boolean available;
    public String name;
    public int version;
    public String url;
    public String md5;
}
