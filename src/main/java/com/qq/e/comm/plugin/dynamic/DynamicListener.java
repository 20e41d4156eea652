package com.qq.e.comm.plugin.dynamic;

/** Told of the events of a dynamic ad view (DynamicAdDelegate.setListener), by name. */
public interface DynamicListener {
    void onEvent(String event);
}
