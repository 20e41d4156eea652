package com.vivo.mobilead.unified.base.view.dialog.callback;

import com.vivo.mobilead.model.report.ClickType;
import com.vivo.mobilead.unified.base.view.dialog.model.DialogActionInfo;

/** Receives the actions of a DialogContent (501..505) with where the user touched. */
public interface DialogActionListener {
    void onAction(int action, DialogActionInfo actionInfo, ClickType clickType);
}
