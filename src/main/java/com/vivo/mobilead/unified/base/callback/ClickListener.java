package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

/**
 * A click on a part of an ad's view, with where and how it was clicked.
 */
public interface ClickListener {
    void onClick(View view, ClickInfo clickInfo);
}
