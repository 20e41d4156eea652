package renbezo.effect.engine.core.listener;

/** Pointer calls a drawing layer takes: start, move and end of a stroke, zoom and reset. */
public interface GestureListener {
    boolean isActive();

    boolean containsPoint(float x, float y);

    void stop();

    void scrollBy(float dx, float dy);

    void zoomTo(float scale, float stageScale);

    void flingBy(float x, float y);

    void startDrag(float x, float y);

    void reset();
}
