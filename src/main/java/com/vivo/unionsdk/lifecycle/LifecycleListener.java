package com.vivo.unionsdk.lifecycle;

/** Hears the game's foreground state change (the states LifecycleManager keeps). */
public interface LifecycleListener {
    void onStateChanged(int stateType);
}
