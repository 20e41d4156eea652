package scene.xml.elements;

import android.graphics.RectF;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import app.graphics.api.PointerControl;
import app.graphics.api.ResourceListener;
import app.scene.element.Trigger;
import app.script.value.AnimatedValue;
import sdk.ui.anim.AnimationConfig;

/**
 * A Slider element: a track (x, y, w, h) along which the pointer drags; the position along the
 * track, 0..1, is published as the variable "name.value", and at the track's end its "reached"
 * triggers fire ("down" and "up" triggers on press and release). It works only while active.
 */
public class SliderNode implements PointerControl, ResourceListener {
    public AnimationConfig scene;
    public String name;
    public RectF bounds = new RectF();
    public boolean active = true;
    public boolean dragging;
    public float position;
    public ArrayList<Trigger> triggers = new ArrayList<>();

    public SliderNode(AnimationConfig scene) {
        this.scene = scene;
    }

    public boolean parseNode(XmlPullParser xpp, String tag) {
        try {
            name = xpp.getAttributeValue(null, "name");
            float x = new AnimatedValue(scene, null, xpp.getAttributeValue(null, "x"), 0, null, true).getValue();
            float y = new AnimatedValue(scene, null, xpp.getAttributeValue(null, "y"), 0, null, true).getValue();
            float w = new AnimatedValue(scene, null, xpp.getAttributeValue(null, "w"), 0, null, true).getValue();
            float h = new AnimatedValue(scene, null, xpp.getAttributeValue(null, "h"), 0, null, true).getValue();
            bounds.set(x, y, x + w, y + h);
            int eventType;
            while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("Trigger")) {
                    Trigger trigger = new Trigger(scene);
                    if (trigger.parse(xpp, "Trigger")) {
                        triggers.add(trigger);
                    }
                } else if (eventType == XmlPullParser.END_TAG && xpp.getName().equals(tag)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setActive(String value) {
        active = "true".equals(value);
    }

    public void fire(String event) {
        for (Trigger trigger : triggers) {
            if (event.equals(trigger.event)) {
                trigger.fire();
            }
        }
    }

    public void moveTo(float x) {
        float w = bounds.width();
        position = w <= 0 ? 0 : Math.max(0, Math.min(1, (x - bounds.left) / w));
        if (name != null) {
            scene.setVariable(name + ".value", "" + position);
        }
    }

    @Override
    public boolean isActive() {
        return !active;
    }

    @Override
    public boolean contains(float x, float y) {
        return dragging || bounds.contains(x, y);
    }

    @Override
    public void flingBy(float x, float y) {
        dragging = true;
        moveTo(x);
        fire("down");
    }

    @Override
    public void startDrag(float x, float y) {
        if (dragging) {
            moveTo(x);
        }
    }

    @Override
    public void scrollBy(float x, float y) {
        if (!dragging) {
            return;
        }
        dragging = false;
        moveTo(x);
        fire(position >= 1 ? "reached" : "up");
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
        position = 0;
        dragging = false;
    }

    @Override
    public void zoomTo(float scale, float duration) {
    }

    @Override
    public void onLoaded(String res) {
    }

    @Override
    public void onFailed(String visibility) {
        setActive(visibility);
    }

    @Override
    public void onRemoved(String res) {
    }

    @Override
    public String getName() {
        return name;
    }
}
