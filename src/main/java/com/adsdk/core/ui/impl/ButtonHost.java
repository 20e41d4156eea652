package com.adsdk.core.ui.impl;

/** The holder that ButtonClickListener's native click handling works on; its members are reached from native code only. */
public interface ButtonHost {
}
