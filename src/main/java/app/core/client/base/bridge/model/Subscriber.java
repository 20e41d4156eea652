package app.core.client.base.bridge.model;

/** Takes the events that a dispatcher hands on. */
public interface Subscriber {
    void onEvent(Object event);
}
