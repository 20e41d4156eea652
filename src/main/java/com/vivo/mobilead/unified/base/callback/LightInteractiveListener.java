package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.ClickInfo;

/**
 * Callbacks of an ad's light interactive page.
 */
public interface LightInteractiveListener {
    void onInteractReady();

    void onInteractClick(int interactType, ClickInfo clickInfo);

    void onInteractEnd();

    void onProgressChanged(int progress);

    void onPreDraw();
}
