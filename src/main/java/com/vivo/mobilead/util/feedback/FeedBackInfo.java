package com.vivo.mobilead.util.feedback;

import android.content.Intent;

/** A feedback message about an ad, under the name the views use. */
public class FeedBackInfo extends com.vivo.mobilead.util.task.FeedBackInfo {

    public FeedBackInfo(int type, String key) {
        super(type, key);
    }

    public FeedBackInfo(Intent intent) {
        super(intent);
    }
}
