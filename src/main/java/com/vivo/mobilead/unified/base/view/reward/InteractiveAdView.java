package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;

/**
 * An interactive (playable) reward ad: its page runs as a form ad's page does, the reward coming after the
 * page has played long enough.
 */
public class InteractiveAdView extends FormH5AdView {
    public InteractiveAdView(Context context) {
        super(context);
    }
}
