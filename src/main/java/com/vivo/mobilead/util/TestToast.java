package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.mobilead.manager.VivoAdHelper;

/** Shows which source won a union load, where the strategy gives a test text for it. */
public class TestToast {

    public static void show(final String text) {
        final Context context = VivoAdHelper.from().getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
