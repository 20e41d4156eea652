/*
 * Plain holder whose public fields callers read and write directly.
 */
package com.vivo.ad.model;

public class MediaCfg {
    public String mediaId; // 媒体id
    public long nextRequestTime;
    public int status;
}
