package com.bytedance.sdk.openadsdk.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Stand-in for the Pangle SDK's plain dialog (outside code): a platform dialog that shows one layout. */
public class CustomDialog extends Dialog {
    public CustomDialog(Activity activity) {
        super(activity);
    }

    public void setContentLayout(View view) {
        setContentView(view);
    }
}
