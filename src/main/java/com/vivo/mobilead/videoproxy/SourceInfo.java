package com.vivo.mobilead.videoproxy;

/**
 * What the server answered for a video: its url, length in bytes, mime type and the milliseconds the answer took.
 */
public class SourceInfo {
    public final String url;
    public final long length;
    public final String mime;
    public final long time;

    public SourceInfo(String url, long length, String mime, long time) {
        this.url = url;
        this.length = length;
        this.mime = mime;
        this.time = time;
    }
}
