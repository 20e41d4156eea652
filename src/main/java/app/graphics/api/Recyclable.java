/*
 * Declares two argument-less lifecycle calls, prepare and release, with no results.
 */
package app.graphics.api;

public interface Recyclable {
  void prepare();
  void release();
}
