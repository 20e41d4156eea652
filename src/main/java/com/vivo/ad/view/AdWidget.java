package com.vivo.ad.view;

import com.vivo.mobilead.unified.base.callback.ClickListener;

/**
 * A part of an ad view that reports its clicks to a listener.
 */
public interface AdWidget {
    void setOnADWidgetClickListener(ClickListener listener);
}
