/*
 * A feedback message holding a type and the ad id it refers to, built either directly or from
 * broadcast intent extras.
 */
package com.vivo.mobilead.util.task;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Intent;

public class FeedBackInfo {
    public int type; //type: 1,2,3
    public String key;

    public FeedBackInfo(int type, String key) {
        this.type = type;
        this.key = key;
    }



    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }


    public FeedBackInfo(Intent intent) {
        if (intent != null) {
            // A missing type extra gives 0, which matches none of the handled types. A null intent
            // leaves type at 0 and key null.
            this.type = intent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 15), 0);
            this.key = intent.getStringExtra(XorDecoder.decodeXor(new byte[]{}, 114));
        }
    }
}
