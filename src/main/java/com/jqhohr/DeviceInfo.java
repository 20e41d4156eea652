package com.jqhohr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.reporting.AppController;

/**
 * The device's information and services for the SDK (written by part p01 with the member that
 * ApplicationUtils calls; the part that owns it completes it).
 */
public class DeviceInfo {

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(String text) {
        Context context = AppController.getInstance().getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
