package com.adsdk.core.ad;

/** Which link of a card was clicked: the permission list, the privacy policy or the app's introduction. */
public enum ClickType {
    PERMISSION,
    PRIVACY,
    INTRODUCE
}
