/*
 * Single-method callback; onDetach takes no arguments and returns nothing.
 */
package com.vivo.mobilead.util.appstore;

public interface DetachedListener {
    void onDetach();
}
