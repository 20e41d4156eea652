package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.ClickInfo;

/**
 * Callbacks of a reward video's end card.
 */
public interface ViewCallback {
    void onReady();

    void onAdClick(ClickInfo clickInfo);

    void onCardClick(ClickInfo clickInfo);

    void onClose();

    void onCloseClick();

    void onMuteClick();

    void onPauseStart();

    void onPauseEnd();

    void onResumeVideo();
}
