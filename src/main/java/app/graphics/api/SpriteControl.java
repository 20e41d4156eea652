/*
 * Declares sprite controls: setters for alpha, scale, rotation, offsets, depth and label; start,
 * pause and stop; moving, scaling and translating; plus access to an AnimationConfig.
 */
package app.graphics.api;

import sdk.ui.anim.AnimationConfig;

public interface SpriteControl {
  void setAlpha(float alpha);
  void setScale(float scale);
  void setRotation(float degrees);
  void setOffsetX(float x);
  void setOffsetY(float y);
  void setDepth(float depth);
  AnimationConfig getConverter();
  void start();
  void setLabel(String label);
  void pause();
  void stop();

  void moveTo(float toX, float toY);

  void scaleBy(float x, float y);

  void translate(float dx, float dy);
}
