package com.vivo.mobilead.unified.base.view.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.view.dialog.callback.DialogActionListener;

/**
 * A panel shown over an ad (the reward video's action panel): bound to the ad, it reports each action the user takes.
 */
public interface DialogContent<T> {
    /** Close the ad. */
    int ACTION_CLOSE_AD = 501;
    /** Go on watching. */
    int ACTION_RESUME = 502;
    /** The panel's body was clicked. */
    int ACTION_CARD_CLICK = 503;
    /** The panel's own close button. */
    int ACTION_CLOSE_PANEL = 504;
    /** The panel's action button (download / open). */
    int ACTION_BUTTON = 505;

    void bind(T data);

    void setActionListener(DialogActionListener listener);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setOnShowListener(DialogInterface.OnShowListener listener);

    void show();
}
