package com.adsdk.core.ui.card;

/** Why a card item failed (ItemCallback.onFailed); its members are reached from native code only. */
public class AdError {
}
