package renbezo.effect.particle;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.xmlpull.v1.XmlPullParser;

import app.graphics.api.ResourceListener;
import app.graphics.api.SpriteControl;
import app.script.value.AnimatedValue;
import scene.xml.elements.SceneXmlParser;
import sdk.ui.anim.AnimationConfig;

/**
 * Base of the scene's drawn elements: position, size, alpha, rotation and visibility read from the
 * element's attributes as AnimatedValues and kept on the view; inside a group the group's offset,
 * alpha and visibility apply too.
 */
public class LayerBaseView extends FrameLayout implements SpriteControl, ResourceListener,
        AnimatedValue.PropertyValueListener {
    public AnimationConfig root;
    /** The same scene as root, under the name some elements read it by. */
    public AnimationConfig config;
    public String name;
    public SceneGroup sceneGroup;
    public Rect bounds = new Rect();
    public AnimatedValue xProperty, yProperty, widthProperty, heightProperty, alphaProperty,
            rotationProperty, pivotXProperty, pivotYProperty, visibilityProperty;
    public float shown = 1f;
    public boolean clickableFlag = true;

    public LayerBaseView(AnimationConfig root) {
        super(root.context);
        this.root = root;
        this.config = root;
        setWillNotDraw(false);
    }

    /** Reads the common attributes: name, x, y, w/width, h/height, alpha, rotation, pivots, visibility. */
    public void readAttributes(XmlPullParser xpp) {
        name = xpp.getAttributeValue(null, "name");
        xProperty = new AnimatedValue(root, "x", xpp.getAttributeValue(null, "x"), 0, this, true);
        yProperty = new AnimatedValue(root, "y", xpp.getAttributeValue(null, "y"), 0, this, true);
        String w = xpp.getAttributeValue(null, "w");
        widthProperty = new AnimatedValue(root, "width", w != null ? w : xpp.getAttributeValue(null, "width"), 0, this, true);
        String h = xpp.getAttributeValue(null, "h");
        heightProperty = new AnimatedValue(root, "height", h != null ? h : xpp.getAttributeValue(null, "height"), 0, this, true);
        alphaProperty = new AnimatedValue(root, "alpha", xpp.getAttributeValue(null, "alpha"), 255, this, false);
        String r = xpp.getAttributeValue(null, "rotation");
        rotationProperty = new AnimatedValue(root, "rotation", r != null ? r : xpp.getAttributeValue(null, "angle"), 0, this, false);
        pivotXProperty = new AnimatedValue(root, "pivotX", xpp.getAttributeValue(null, "pivotX"), 0, this, true);
        pivotYProperty = new AnimatedValue(root, "pivotY", xpp.getAttributeValue(null, "pivotY"), 0, this, true);
        visibilityProperty = new AnimatedValue(root, "visibility", xpp.getAttributeValue(null, "visibility"), 1, this, false);
        if (name != null) {
            root.nodesByName.put(name, this);
        }
    }

    public void parseAttributes(XmlPullParser xpp) {
        readAttributes(xpp);
    }

    public void parseCommonAttributes(XmlPullParser xpp) {
        readAttributes(xpp);
    }

    /**
     * Applies the attributes read, then reads on to the element's end tag, or to a Mask or Paint
     * child, which the element reads itself; false at the end of the document.
     */
    public boolean parseCommon(XmlPullParser xpp, String tag) {
        applyAll();
        try {
            int eventType = xpp.getEventType();
            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (eventType == XmlPullParser.END_TAG && xpp.getName().equals(tag)) {
                    return true;
                }
                if (eventType == XmlPullParser.START_TAG
                        && ("Mask".equals(xpp.getName()) || "Paint".equals(xpp.getName()))) {
                    return true;
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Reads nested elements up to the end tag into the scene. */
    public boolean parseChildren(XmlPullParser xpp, String tag) {
        applyAll();
        SceneXmlParser children = new SceneXmlParser(root);
        children.setParent(sceneGroup);
        return children.readUntilTag(xpp, tag);
    }

    public void applyAll() {
        for (AnimatedValue v : new AnimatedValue[]{xProperty, yProperty, widthProperty, heightProperty,
                alphaProperty, rotationProperty, visibilityProperty}) {
            if (v != null) {
                v.applyTo(this);
            }
        }
    }

    public void setSize(int width, int height) {
        if (widthProperty != null) {
            widthProperty.value = width;
        }
        if (heightProperty != null) {
            heightProperty.value = height;
        }
        bounds.set(0, 0, width, height);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        setLayoutParams(lp);
    }

    public float value(AnimatedValue v) {
        return v != null ? v.getValue() : 0;
    }

    /** Puts the element where its values and its group place it. */
    public void updatePlacement() {
        float gx = sceneGroup != null ? sceneGroup.getAbsoluteX() : 0;
        float gy = sceneGroup != null ? sceneGroup.getAbsoluteY() : 0;
        setX(value(xProperty) + gx);
        setY(value(yProperty) + gy);
        float groupAlpha = sceneGroup != null ? sceneGroup.getAbsoluteAlpha() / 255f : 1f;
        super.setAlpha(Math.max(0f, Math.min(1f, (alphaProperty != null ? value(alphaProperty) : 255) / 255f * groupAlpha)));
        float groupVisibility = sceneGroup != null ? sceneGroup.getVisibility() : 1f;
        float visibility = (visibilityProperty != null ? value(visibilityProperty) : 1) * shown * groupVisibility;
        setVisibility(visibility != 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateProperty(String key, float value) {
        if (key == null) {
            return;
        }
        if (key.equals("width") || key.equals("height")) {
            int w = (int) value(widthProperty);
            int h = (int) value(heightProperty);
            bounds.set(0, 0, w, h);
            setLayoutParams(new FrameLayout.LayoutParams(w, h));
        } else if (key.equals("rotation")) {
            setPivotX(value(pivotXProperty));
            setPivotY(value(pivotYProperty));
            super.setRotation(value);
        } else {
            updatePlacement();
        }
        if (name != null && key.equals("visibility")) {
            root.reportProperty(name + ".visibility", "" + value);
        }
    }

    @Override
    public void onPropertyChanged(String key, float value) {
        updateProperty(key, value);
    }

    public boolean hasSceneXfermode() {
        return false;
    }

    public void setParent(SceneGroup group) {
        this.sceneGroup = group;
        group.addListener(this);
        if (root.rootContainer != null) {
            root.rootContainer.addElement(this);
        }
        updatePlacement();
    }

    public String getName() {
        return name;
    }

    public void setClickableFlag(String flag) {
        if (flag.equals("true")) {
            clickableFlag = true;
        } else if (flag.equals("false")) {
            clickableFlag = false;
        } else if (flag.equals("toggle")) {
            clickableFlag = !clickableFlag;
        }
    }

    // ResourceListener: the commands a Trigger's Command sends to a named element.
    @Override
    public void onLoaded(String res) {
    }

    @Override
    public void onFailed(String visibility) {
        if (visibilityProperty == null) {
            return;
        }
        if (visibility.equals("true")) {
            visibilityProperty.setValue(1);
        } else if (visibility.equals("false")) {
            visibilityProperty.setValue(0);
        } else if (visibility.equals("toggle")) {
            visibilityProperty.setValue(visibilityProperty.getValue() == 1 ? 0 : 1);
        }
    }

    @Override
    public void onRemoved(String clickable) {
        setClickableFlag(clickable);
    }

    // SpriteControl: the calls a group or a Normal/Pressed state makes on its elements.
    @Override
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Shows (non-zero) or hides the element, as a group's state does. */
    @Override
    public void setRotation(float shown) {
        this.shown = shown;
        updatePlacement();
    }

    @Override
    public void setOffsetX(float x) {
        setRotationX(x);
    }

    @Override
    public void setOffsetY(float y) {
        setRotationY(y);
    }

    @Override
    public void setDepth(float depth) {
        setRotation(depth);
    }

    @Override
    public AnimationConfig getConverter() {
        return root;
    }

    @Override
    public void start() {
    }

    /** The group changed the named property: re-place the element. */
    @Override
    public void setLabel(String label) {
        updatePlacement();
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void moveTo(float toX, float toY) {
        setTranslationX(toX);
        setTranslationY(toY);
    }

    @Override
    public void scaleBy(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    @Override
    public void translate(float dx, float dy) {
        setTranslationX(getTranslationX() + dx);
        setTranslationY(getTranslationY() + dy);
    }
}
