package com.vivo.mobilead.unified.base.view.interaction;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

/** Hears an ad's interaction (shake, slide) fire: onTrigger without a view, onViewTrigger from a view's gesture. */
public interface InteractionListener {
    void onTrigger(ClickInfo info);

    void onViewTrigger(View view, ClickInfo info);
}
