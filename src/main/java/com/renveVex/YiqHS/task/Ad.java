package com.renveVex.YiqHS.task;

/**
 * The ad (its spot and listener) that the native tasks (CallbackTask, LoadTask, UrlLoadTask) act
 * on; its members are reached from native code only.
 */
public interface Ad {
}
