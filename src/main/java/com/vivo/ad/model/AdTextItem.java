package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * A text of an ad's video (with its style).
 */
public class AdTextItem implements java.io.Serializable {
    public AdTextItem(JSONObject json) {
        text = json.optString("text", null);
        lines = json.optInt("lines");
        maxLines = json.optInt("maxLines");
        count = json.optInt("count");
        duration = json.optInt("duration");
    }

    private String text;

    public String getText() {
        return text;
    }

    private int lines;

    public void setLines(int p0) {
        lines = p0;
    }

    public void setText(String p0) {
        text = p0;
    }

    private int maxLines;

    public void setMaxLines(int p0) {
        maxLines = p0;
    }

    private int count;

    public int getCount() {
        return count;
    }

    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
