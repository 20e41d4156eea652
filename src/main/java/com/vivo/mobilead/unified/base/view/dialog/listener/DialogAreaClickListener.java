/*
 * Callback that receives a clicked area code, its coordinates and the click's trigger action.
 */
package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;

public interface DialogAreaClickListener {
    void onAreaClickListener(int area, CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction);
}
