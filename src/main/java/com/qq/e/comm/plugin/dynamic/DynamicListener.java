package com.qq.e.comm.plugin.dynamic;

/** Told of the events of a dynamic ad view (DynamicAdDelegate.setListener). */
public interface DynamicListener {
}
