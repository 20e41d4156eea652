package com.adsdk.core.ui.impl;

/** The holder that ItemSizer's and PreDrawListener's native code works on; its members are reached from native code only. */
public interface CardHost {
}
