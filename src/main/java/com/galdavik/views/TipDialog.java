/*
 * A fixed tip dialog whose theme and layout are found by resource name. Neither the back key nor a
 * touch outside closes it; TipHelper's button calls dismiss.
 */
package com.galdavik.views;

import decrypt.StringDecryptorA;
import decrypt.StringDecryptorB;

import android.app.Dialog;
import android.content.Context;

import com.galdavik.utils.ResUtils;

/**
 * 提示对话框
 */
public class TipDialog extends Dialog {
    public TipDialog(Context context) {
        super(context);

        int style = ResUtils.getStyleId(getContext(), StringDecryptorB.decrypt(new byte[]{}, 254));
        // The theme is set before setContentView, so the inflated layout uses it.
        getContext().setTheme(style);

        int layout = ResUtils.getLayoutId(getContext(), StringDecryptorA.decrypt(new byte[]{}, 12));
        setContentView(layout);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
