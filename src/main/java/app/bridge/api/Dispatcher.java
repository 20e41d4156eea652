/*
 * Dispatcher contract: inherits TaskEvent's members and adds subscriber registration.
 */
package app.bridge.api;

import app.core.client.base.bridge.model.Subscriber;

public interface Dispatcher extends TaskEvent {
    void register(Subscriber subscriber);
}
