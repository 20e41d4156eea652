package renbezo.effect.particle;

import android.graphics.Rect;
import android.view.View;

/** Where a scene's view stands in the scene: its layout box moved by its translation. */
public class ViewHelper {
    public static Rect getViewRect(View view) {
        int left = (int) (view.getLeft() + view.getTranslationX());
        int top = (int) (view.getTop() + view.getTranslationY());
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    public static Rect getLayerRect(LayerBaseView view) {
        return getViewRect(view);
    }

    public static Rect getAdRect(MediaContainer view) {
        return getViewRect(view);
    }
}
