package com.vivo.mobilead.unified.base.view.click;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;

/**
 * Reports a click that an interaction made on an ad's view: a slide past the threshold (reportClick), or the
 * shake and slide that the ad's shake controller hears (InteractionListener).
 */
public interface AdClickReporter extends InteractionListener {
    void reportClick(View view, ClickInfo clickInfo);
}
