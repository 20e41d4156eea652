package com.adsdk.core.ad;

/** The settings a card was built with (AdCardView.ooO0oooo); read by the card's native code. */
public class AdConfig {
}
