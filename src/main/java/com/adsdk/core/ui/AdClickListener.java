package com.adsdk.core.ui;

/**
 * Interface for ad click events.
 */
public interface AdClickListener {

    /**
     * Called when the ad is clicked.
     */
    void onAdClick();
}
