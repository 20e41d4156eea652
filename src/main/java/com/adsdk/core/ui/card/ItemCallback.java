package com.adsdk.core.ui.card;

import com.adsdk.core.task.Item;

/**
 * Interface for card item callbacks.
 */
public interface ItemCallback {

    /**
     * Called with the item that changed.
     */
    void onItemChanged(Item item);

    void onFailed(AdError error);

    void onReady();

    void onClick();
}
