/*
 * Single-method callback that runs one action, taking no arguments and returning nothing.
 */
package com.vivo.mobilead.util.task;

public interface ActionCallback {
    void onAction();
}
