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

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setText(String text) {
        this.text = text;
    }

    private int maxLines;

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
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
