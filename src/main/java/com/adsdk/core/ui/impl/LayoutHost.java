package com.adsdk.core.ui.impl;

/** The holder that GlobalLayoutListener's native layout handling works on; its members are reached from native code only. */
public interface LayoutHost {
}
