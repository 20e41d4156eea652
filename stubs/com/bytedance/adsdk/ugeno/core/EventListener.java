package com.bytedance.adsdk.ugeno.core;

/** Stand-in for the Pangle template engine's event listener (outside code). */
public interface EventListener {

    /** The view that sent the event. */
    interface Data {
    }

    /** What the engine adds to an event. */
    interface Extra {
    }

    void onEvent(UgenoEvent event, Data data, Extra extra);
}
