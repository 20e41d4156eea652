package app.core.client.base.bridge.model;

/** Told when a page is done, with its result. */
public interface Callback {
    void onResult(Object result);
}
