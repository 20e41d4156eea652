/*
 * Declares pointer-driven controls: scrolling, dragging, flinging, timed zooming, stopping,
 * resetting, activity check and hit-testing.
 */
package app.graphics.api;

public interface PointerControl {
  void scrollBy(float dx, float dy);
  void reset();
  boolean isActive();
  void startDrag(float x, float y);

  void stop();

  void zoomTo(float scale, float duration);

  void flingBy(float x, float y);

  boolean contains(float x, float y);
}
