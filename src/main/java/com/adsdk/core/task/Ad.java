package com.adsdk.core.task;

/** The ad that a card (AdCardView) shows; its members are reached from the card's native code only. */
public interface Ad {
}
