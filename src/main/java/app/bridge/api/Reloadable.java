/*
 * Single-method contract for a service that refreshes itself on request.
 */
package app.bridge.api;

public interface Reloadable {
    void refresh();
}
