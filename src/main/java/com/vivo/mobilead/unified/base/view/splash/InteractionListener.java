/*
 * Receives shake and slide interactions, each with an Analysis object; a slide also passes the
 * view.
 */
package com.vivo.mobilead.unified.base.view.splash;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

public interface InteractionListener {
    int DIRECTION_UP = 1;
    int DIRECTION_RIGHT = 1;
    void onShake(Analysis analysis);
    void onSlide(View view, Analysis analysis);
}
