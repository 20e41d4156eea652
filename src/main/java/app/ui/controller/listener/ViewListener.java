/*
 * Declares the callbacks a listener receives for start, pause and stop, for translation, rotation,
 * scale, alpha, offset, bounds, position, size and tag changes, and for access to its
 * RenderContext.
 */
package app.ui.controller.listener;

import app.ui.controller.RenderContext;

public interface ViewListener {

    void setTranslation(float speedX, float speedY);
    void setTag(String tag);
    void setRotation(float rotation);
    void start();
    void pause();
    void stop();
    void setScaleY(float scaleY);
    void setScaleX(float scaleX);
    void setAlphaValue(float alpha);
    void setOffset(float offset);
    void setBounds(float width, float height);
    void setPosition(float posX, float posY);
    void setSize(float size);
    RenderContext getView();
}
