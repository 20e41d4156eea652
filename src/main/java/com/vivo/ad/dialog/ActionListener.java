package com.vivo.ad.dialog;

/**
 * Hears the action (button) of an ad dialog with the ad's index.
 */
public interface ActionListener {
    void onAction(int adIndex);
}
