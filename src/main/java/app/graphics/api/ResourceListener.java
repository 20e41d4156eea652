/*
 * Receives per-resource callbacks for load, failure and removal, and reports a name.
 */
package app.graphics.api;

public interface ResourceListener {
  void onLoaded(String res);
  void onFailed(String res);
  void onRemoved(String res);
  String getName();
}
