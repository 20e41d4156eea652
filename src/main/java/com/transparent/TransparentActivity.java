package com.transparent;

import renbezo.codec.StringDecoder;

import ads.core.AdInfo;
import ads.core.AdManager;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

/**
 * A see-through screen that the game opens (TaskManagerFacade.openTransparentActivity) with the JSON of
 * the ads to show: once in front it opens them over itself and leaves with the last one closed.
 */
public class TransparentActivity extends Activity {
    private String data;
    private int open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getIntent().getStringExtra(StringDecoder.decodeString(new byte[] {}, 77));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (data == null) {
            return;
        }
        List<AdInfo> ads = AdManager.sharedInstance().displayAd(data);
        data = null;
        open = ads.size();
        if (open == 0) {
            finish();
            return;
        }
        for (AdInfo adInfo : ads) {
            adInfo.setDismissCallback(new AdInfo.DismissCallback() {
                @Override
                public void onDismiss() {
                    if (--open == 0) {
                        finish();
                    }
                }
            });
        }
    }
}
