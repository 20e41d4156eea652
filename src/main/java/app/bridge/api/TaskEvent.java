package app.bridge.api;

/** A service of the bridge. */
public interface TaskEvent {
}
