/*
 * Callback for a view with two action buttons: each click reports its coordinate info and the
 * trigger action that caused it.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;

public interface ActionClickListener {

    /**
     * 左侧按钮点击监听
     * */
    void onLeftClick(CoordinateInfo coordinateInfo, Constants.TriggerAction action);

    /**
     * 右侧按钮点击监听
     * */
    void onRightClick(CoordinateInfo coordinateInfo, Constants.TriggerAction action);
}
