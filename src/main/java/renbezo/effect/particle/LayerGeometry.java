/*
 * Plain data holder grouping public geometry and paint fields for a layer: anchor, origin,
 * rotation center, size, bounds, base dimensions, start position and offsets.
 */
package renbezo.effect.particle;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class LayerGeometry {
    public Point anchor;
    public float baseHeight;
    public float baseWidth;
    public Rect bounds;
    public Paint paint;
    public Point origin;
    public Point rotationCenter;
    public Point size;
    public float startX;
    public float startY;
    public float xOffset;
    public float yOffset;
}
