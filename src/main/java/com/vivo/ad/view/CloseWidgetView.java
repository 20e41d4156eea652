package com.vivo.ad.view;

import android.content.Context;

/**
 * The hot area of an ad's close widget.
 */
public class CloseWidgetView extends DeployHotView {
    public CloseWidgetView(Context context) {
        super(context);
    }
}
