package com.bytedance.adsdk.ugeno.core;

/** Stand-in for a view built by the Pangle template engine (outside code): it takes a listener and is released. */
public class UgenoComponent {
    private EventListener listener;

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }
}
