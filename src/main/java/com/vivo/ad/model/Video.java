package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The video of an ad of vivo's network (ADItemData).
 */
public class Video implements java.io.Serializable {
    public Video(JSONObject json) {
        title = json.optString("title", null);
        desc = json.optString("desc", null);
        width = json.optInt("width");
        height = json.optInt("height");
        videoUrl = json.optString("videoUrl", null);
        previewImgUrl = json.optString("previewImgUrl", null);
        videoId = json.optString("videoId", null);
        videoAttribution = json.optInt("videoAttribution");
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    private String previewImgUrl;

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    private int videoAttribution;

    public int getVideoAttribution() {
        return videoAttribution;
    }

}
