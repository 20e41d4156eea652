/*
 * A fixed dialog whose theme and layout are found by resource name. Neither the back key nor a
 * touch outside closes it, so only dismiss does.
 */
package com.galdavik.views;

import decrypt.StringDecryptorA;
import decrypt.StringDecryptorB;

import android.app.Dialog;
import android.content.Context;

import com.galdavik.utils.ResUtils;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);

        int style = ResUtils.getStyleId(getContext(), StringDecryptorB.decrypt(new byte[]{}, 241));
        // The theme is applied to the context before setContentView, so the inflated layout uses
        // it.
        getContext().setTheme(style);

        int layout = ResUtils.getLayoutId(getContext(), StringDecryptorA.decrypt(new byte[]{}, 207));
        setContentView(layout);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
