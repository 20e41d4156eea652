package app.core.client.base.bridge.model;

/**
 * Marker interface.
 */
public interface Request {
}
