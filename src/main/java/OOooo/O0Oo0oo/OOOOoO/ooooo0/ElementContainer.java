package OOooo.O0Oo0oo.OOOOoO.ooooo0;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.graphics.api.PointerControl;
import app.graphics.api.SpriteControl;
import renbezo.effect.particle.LayerImageView;
import sdk.ui.anim.AnimationConfig;

/**
 * The scene's root view: elements that are views are laid in it, each at its own position; pointer
 * events go to the scene's interactive elements (buttons, sliders) that contain them, and to its
 * drawing layers.
 */
public class ElementContainer extends FrameLayout {
    public AnimationConfig config;
    public ArrayList<SpriteControl> elements = new ArrayList<>();

    public ElementContainer(AnimationConfig config) {
        super(config.context);
        this.config = config;
    }

    public void addElement(SpriteControl element) {
        elements.add(element);
        if (element instanceof View && ((View) element).getParent() == null) {
            addView((View) element);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!config.enabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        boolean handled = false;
        for (PointerControl node : new ArrayList<>(config.interactiveNodes)) {
            if (node.isActive() || !node.contains(x, y)) {
                continue;
            }
            handled = true;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    node.flingBy(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    node.startDrag(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    node.scrollBy(x, y);
                    node.stop();
                    break;
                default:
                    break;
            }
        }
        // Drawing layers (an image's Paint child) take the stroke: down starts it, moves extend it.
        for (LayerImageView layer : new ArrayList<>(config.layers)) {
            handled = true;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    layer.flingBy(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    layer.startDrag(x, y);
                    layer.scrollBy(x, y);
                    break;
                default:
                    break;
            }
        }
        return handled || super.onTouchEvent(event);
    }
}
