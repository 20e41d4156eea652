/*
 * Builds one group node of an XML-described scene and keeps its transform, alpha and visibility
 * state in step with its children. parseElement reads the group's attributes into AnimatedValue
 * properties. It then walks the child tags, sending each known tag through the parsers map to a
 * read method that creates and registers the child node or animation. Children link back through
 * setParent, which adds them to this group's listeners, so property-change labels fan out down the
 * tree while the absolute getters walk up the parent chain. The properties are null until
 * parseElement runs, so it must come before any getter that reads them.
 */
package renbezo.effect.particle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import animation.AlphaAnimation;
import animation.Animation;
import animation.PositionAnimation;
import animation.RotationAnimation;
import app.scene.element.ButtonNode;
import sdk.ui.anim.AnimationConfig;
import app.graphics.api.Converter;
import app.graphics.api.ResourceListener;
import app.graphics.api.SpriteControl;
import scene.xml.elements.SliderNode;
import app.script.value.AnimatedValue;

public class SceneGroup implements AnimatedValue.PropertyValueListener, SpriteControl, ResourceListener {
    public String name;
    public AnimationConfig root;
    public Object tag;
    public SceneGroup parent;

    /**
     * Maps a child tag name, matched case-sensitively against parser.getName(), to the handler
     * that consumes that element; filled by initParsers in the constructor, so it exists before
     * parseElement runs.
     */
    public HashMap<String, Converter<XmlPullParser, Void>> parsers;

    /**
     * Only animations that parsed successfully land here; start, pause and stop iterate this list.
     */
    public ArrayList<Animation> animations;

    public AnimatedValue widthProperty;
    public AnimatedValue heightProperty;
    public AnimatedValue xProperty;
    public AnimatedValue yProperty;
    public AnimatedValue alphaProperty;
    public AnimatedValue rotationProperty;
    public AnimatedValue rotationXProperty;
    public AnimatedValue rotationYProperty;
    public AnimatedValue visibilityProperty;
    public AnimatedValue layeredProperty;
    public AnimatedValue clipProperty;

    /**
     * Filled only through addButton; moveTo, scaleBy and x/y updates call updateBounds on each
     * entry.
     */
    public ArrayList<ButtonNode> buttons;
    /**
     * Holds only images routed by readImage to addImageToList; these get no tag, parent link or
     * name registration.
     */
    public ArrayList<LayerImageView> images;
    /**
     * Sliders created by readSlider; a visibility update flips each one active or inactive.
     */
    public ArrayList<SliderNode> sliders;

    /**
     * Child nodes registered by setParent; setLabel and the property setters forward change labels
     * to each of them, so a change reaches the whole subtree.
     */
    public ArrayList<SpriteControl> listeners;

    //changed property
    public float translateX;
    /**
     * Set by moveTo and added on top of the parsed y in getAbsoluteY.
     */
    public float translateY;
    public float rotation;
    public float rotationXValue;
    public float rotationY;
    /**
     * Seeded from the "active" attribute in parseElement and multiplied into getVisibility.
     */
    public float visibility;
    /**
     * Alpha on a 0 to 255 scale; the constructor starts it at 255 so it does not dim
     * getAbsoluteAlpha.
     */
    public float alpha;

    /**
     * Set by scaleBy and added into getAbsoluteX and getAbsoluteY alongside the translate offsets.
     */
    public float pivotX;
    public float pivotY;

    public SceneGroup(AnimationConfig root) {
        this.root = root;
        listeners = new ArrayList<SpriteControl>();
        alpha = 255;
        animations = new ArrayList<Animation>();
        sliders = new ArrayList<SliderNode>();

        buttons = new ArrayList<ButtonNode>();
        images = new ArrayList<LayerImageView>();

        // Must run here, because parseElement looks up handlers in parsers, which would otherwise
        // be null.
        initParsers();
    }

    /**
     * Each static parseX only forwards to the matching readX on the given group; the parsers map
     * entries call these with SceneGroup.this.
     */
    public static void parseButton(SceneGroup sliderConfig, XmlPullParser parser) {
        sliderConfig.readButton(parser);
    }

    public static void parseSlider(SceneGroup sliderConfig, XmlPullParser parser) {
        sliderConfig.readSlider(parser);
    }

    public static void parseGroup(SceneGroup sliderConfig, XmlPullParser parser) {
        sliderConfig.readGroup(parser);
    }

    public static void parseImageNumber(SceneGroup sliderConfig, XmlPullParser parser) {
        sliderConfig.readImageNumber(parser);
    }

    public static void parseAlphaAnimation(SceneGroup sliderConfig, XmlPullParser parser) {
        sliderConfig.readAlphaAnimation(parser);
    }

    public static void parseRotationAnimation(SceneGroup sliderConfig, XmlPullParser parser) {
        sliderConfig.readRotationAnimation(parser);
    }

    public static void parseImage(SceneGroup sliderConfig, XmlPullParser parser) {
        sliderConfig.readImage(parser);
    }

    public static void parsePositionAnimation(SceneGroup sliderConfig, XmlPullParser parser) {
        sliderConfig.readPositionAnimation(parser);
    }

    public static void parseFrame(SceneGroup sliderConfig, XmlPullParser parser) {
        sliderConfig.readFrame(parser);
    }

    public static void parseText(SceneGroup sliderConfig, XmlPullParser parser) {
        sliderConfig.readText(parser);
    }

    public final void readAlphaAnimation(XmlPullParser parser) {
        // The animation targets this group, and it is registered with root and kept locally only
        // when parse returns true; a failed parse is dropped.
        AlphaAnimation animation = new AlphaAnimation(this);
        if (animation.parse(parser)) {
            root.addAnimation(animation);
            animations.add(animation);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        this.rotation = alpha;

        for (SpriteControl spriteControl : listeners) {
            spriteControl.setLabel("rotation");
        }
    }

    @Override
    public void setScale(float alpha) {
        this.alpha = alpha;

        for (SpriteControl spriteControl : listeners) {
            spriteControl.setLabel("alpha");
        }
    }

    @Override
    public void setRotation(float visibility) {
        this.visibility = visibility;

        updateProperty("visibility", 0);
    }

    public final void addImage(LayerImageView imageSlider) {
        // The child takes this group's tag and parent link, so the group becomes a listener target
        // for it; the name is registered only when non-null.
        imageSlider.setTag(tag);
        imageSlider.setParent(this);

        if (imageSlider.getName() != null) {
            root.nodesByName.put(imageSlider.getName(), imageSlider);
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getAbsoluteY() {
        // Walks up the parent chain. A root group contributes 0, so for example x 10 with
        // translateX 5 and pivotX 0 under a parent at 20 gives 35.
        float parentY = parent != null ? parent.getAbsoluteY() : 0;
        return parentY + yProperty.getValue() + translateY + pivotY;
    }

    public ArrayList<SpriteControl> getAnimations() {
        return listeners;
    }

    @Override
    public void setOffsetX(float rotationX) {
        this.rotationXValue = rotationX;

        for (SpriteControl spriteControl : listeners) {
            spriteControl.setLabel("rotationX");
        }

    }

    public void initParsers() {
        // Each entry adapts a static parseX into a Converter so parseElement can dispatch by tag
        // name without a switch; apply always returns null.
        parsers = new HashMap<String, Converter<XmlPullParser, Void>>();

        parsers.put("Image", new Converter<XmlPullParser, Void>() {

            @Override
            public Void apply(XmlPullParser parser) {
                parseImage(SceneGroup.this, parser);
                return null;
            }
        });

        parsers.put("Frame", new Converter<XmlPullParser, Void>() {

            @Override
            public Void apply(XmlPullParser parser) {
                parseFrame(SceneGroup.this, parser);
                return null;
            }
        });

        parsers.put("Text", new Converter<XmlPullParser, Void>() {

            @Override
            public Void apply(XmlPullParser parser) {
                parseText(SceneGroup.this, parser);
                return null;
            }
        });

        parsers.put("ImageNumber", new Converter<XmlPullParser, Void>() {

            @Override
            public Void apply(XmlPullParser parser) {
                parseImageNumber(SceneGroup.this, parser);
                return null;
            }
        });

        parsers.put("Slider", new Converter<XmlPullParser, Void>() {

            @Override
            public Void apply(XmlPullParser parser) {
                parseSlider(SceneGroup.this, parser);
                return null;
            }
        });

        parsers.put("Button", new Converter<XmlPullParser, Void>() {

            @Override
            public Void apply(XmlPullParser parser) {
                parseButton(SceneGroup.this, parser);
                return null;
            }
        });

        parsers.put("Group", new Converter<XmlPullParser, Void>() {

            @Override
            public Void apply(XmlPullParser parser) {
                parseGroup(SceneGroup.this, parser);
                return null;
            }
        });

        parsers.put("PositionAnimation", new Converter<XmlPullParser, Void>() {

            @Override
            public Void apply(XmlPullParser parser) {
                parsePositionAnimation(SceneGroup.this, parser);
                return null;
            }
        });

        parsers.put("AlphaAnimation", new Converter<XmlPullParser, Void>() {

            @Override
            public Void apply(XmlPullParser parser) {
                parseAlphaAnimation(SceneGroup.this, parser);
                return null;
            }
        });

        parsers.put("RotationAnimation", new Converter<XmlPullParser, Void>() {

            @Override
            public Void apply(XmlPullParser parser) {
                parseRotationAnimation(SceneGroup.this, parser);
                return null;
            }
        });
    }

    @Override
    public void updateProperty(String name, float value) {

        // Each property change is first relabelled to every child, so children recompute values
        // that depend on this group.
        for (SpriteControl spriteControl : listeners) {
            spriteControl.setLabel(name);
        }

        if (name.equals("x") || name.equals("y")) {
            // Button hit bounds depend on position, so they are refreshed whenever x or y changes.
            for (ButtonNode button : buttons) {
                button.updateBounds();
            }
        }

        if (name.equals("visibility")) {
            // Uses the combined visibility, including parents and the active flag: nonzero calls
            // pause() on every animation and sets sliders to "true", zero calls stop() and sets
            // them to "false".
            if (getVisibility() != 0) {
                pause();
                for (SliderNode sliderNode : sliders) {
                    sliderNode.setActive("true");
                }
            } else {
                stop();
                for (SliderNode sliderNode : sliders) {
                    sliderNode.setActive("false");
                }
            }

            if (this.name != null) {
                // Publishes the combined visibility as text, for example "1.0", under the key
                // name.visibility; unnamed groups report nothing.
                root.reportProperty(this.name + ".visibility", getVisibility() + "");
            }
        }
    }

    public float getAbsoluteX() {
        float parentX = parent != null ? parent.getAbsoluteX() : 0;
        return parentX + xProperty.getValue() + translateX + pivotX;
    }

    public void addButton(ButtonNode button) {
        buttons.add(button);
    }

    public float getAbsoluteRotationX() {
        float parentRotationX = parent != null ? parent.getAbsoluteRotationX() : 0;
        return parentRotationX + rotationXProperty.getValue() + rotationXValue;
    }

    public final void readRotationAnimation(XmlPullParser parser) {
        RotationAnimation animation = new RotationAnimation(this);
        if (animation.parse(parser)) {
            root.addAnimation(animation);
            animations.add(animation);
        }
    }

    public final void readGroup(XmlPullParser parser) {
        // The child shares root and inherits the tag before parsing, so its own descendants pick
        // up the same tag.
        SceneGroup group = new SceneGroup(root);
        group.setTag(tag);

        // The child's parseElement consumes input up to its own closing Group tag, so this group's
        // loop resumes after it and never sees that end tag.
        boolean result = group.parseElement(parser, "Group");
        if (result) {
            // Parent linking and name registration happen only on success, so a group that failed
            // to parse is not reachable from the tree.
            group.setParent(this);

            if (group.getName() != null) {
                root.nodesByName.put(group.getName(), group);
            }
        }
    }

    @Override
    public void setOffsetY(float rotationY) {
        this.rotationY = rotationY;

        for (SpriteControl spriteControl : listeners) {
            spriteControl.setLabel("rotationY");
        }
    }

    public float getAbsoluteAlpha() {
        // The parent's absolute alpha is rescaled to 0 to 1. With a parent at 128, an alpha
        // property of 255 and alpha 255, the result is 0.502 * 255 * 255 / 255 + 0.5, which
        // truncates to 128.
        float parentAlpha = parent != null ? (parent.getAbsoluteAlpha() / 255f) : 1;
        return (int) (parentAlpha * alphaProperty.getValue() * alpha / 255f + 0.5f);
    }

    public float getVisibility() {
        float parentVisibility = parent != null ? parent.getVisibility() : 1;
        // A product, so a zero anywhere up the chain or in either local factor hides the group; a
        // root group uses 1 for the parent factor.
        return parentVisibility * visibilityProperty.getValue() * visibility;
    }

    @Override
    public void setDepth(float depth) {
        visibilityProperty.setValue(depth);
    }

    public final void readImageNumber(XmlPullParser parser) {
        NumberLayerView imageNumber = new NumberLayerView(root);
        if (imageNumber.parseDigits(parser, "ImageNumber")) {
            imageNumber.setTag(tag);
            imageNumber.setParent(this);

            if (imageNumber.getName() != null) {
                root.nodesByName.put(imageNumber.getName(), imageNumber);
            }
        }
    }

    public float getAbsoluteRotationY() {
        float parentRotationY = parent != null ? parent.getAbsoluteRotationY() : 0;
        return parentRotationY + rotationYProperty.getValue() + rotationY;
    }

    @Override
    public AnimationConfig getConverter() {
        return root;
    }

    @Override
    public void start() {
        for (Animation animation : animations) {
            animation.start();
        }
    }

    @Override
    public void onLoaded(String what) {
        if (what.equals("play")) {
            pause();
        } else if (what.equals("stop")) {
            stop();
        }
    }

    @Override
    public void setLabel(String name) {
        for (SpriteControl spriteControl : listeners) {
            spriteControl.setLabel(name);
        }
    }

    @Override
    public void pause() {
        for (Animation animation : animations) {
            animation.pause();
        }
    }

    @Override
    public void onFailed(String what) {
        // Only the strings "true", "false" and "toggle" act; anything else is ignored. Toggle
        // treats exactly 1 as visible, so a value such as 0.5 becomes 1.
        if (what.equals("true")) {
            visibilityProperty.setValue(1);
        } else if (what.equals("false")) {
            visibilityProperty.setValue(0);
        } else if (what.equals("toggle")) {
            if (visibilityProperty.getValue() == 1) {
                visibilityProperty.setValue(0);
            } else {
                visibilityProperty.setValue(1);
            }
        }
    }

    @Override
    public void stop() {
        for (Animation animation : animations) {
            animation.stop();
        }
    }

    @Override
    public void onRemoved(String what) {
        // Only children that also implement ResourceListener receive the call.
        for (SpriteControl spriteControl : listeners) {
            if (spriteControl instanceof ResourceListener) {
                ((ResourceListener) spriteControl).onRemoved(what);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public final void readFrame(XmlPullParser parser) {
        LayerFrameView imageSlider = new LayerFrameView(root);
        // Same success-only pattern as the other read methods: tag, parent and name are applied
        // only after a successful parse.
        if (imageSlider.parseView(parser, "Frame")) {
            imageSlider.setTag(tag);
            imageSlider.setParent(this);

            if (imageSlider.getName() != null) {
                root.nodesByName.put(imageSlider.getName(), imageSlider);
            }
        }
    }

    public final void readText(XmlPullParser parser) {
        TextNode textNode = new TextNode(root);
        if (textNode.parseView(parser, "Text")) {
            textNode.setTag(tag);
            textNode.setParent(this);

            if (textNode.getName() != null) {
                root.nodesByName.put(textNode.getName(), textNode);
            }
        }
    }

    @Override
    public void translate(float x, float y) {

    }

    public float getWidth() {
        return widthProperty.getValue();
    }

    @Override
    public void moveTo(float x, float y) {
        // Stores the offset and relabels both axes to children, because getAbsoluteX and
        // getAbsoluteY add these fields.
        this.translateX = x;
        this.translateY = y;

        for (SpriteControl spriteControl : listeners) {
            spriteControl.setLabel("x");
            spriteControl.setLabel("y");
        }

        for (ButtonNode button : buttons) {
            button.updateBounds();
        }
    }

    public float getAbsoluteRotation() {
        float parentRotation = parent != null ? parent.getAbsoluteRotation() : 0;
        return parentRotation + rotationProperty.getValue() + rotation;
    }

    public final void readPositionAnimation(XmlPullParser parser) {
        PositionAnimation animation = new PositionAnimation(this);
        if (animation.parse(parser)) {
            root.addAnimation(animation);
            animations.add(animation);
        }
    }

    public final void readButton(XmlPullParser parser) {
        ButtonNode button = new ButtonNode(root);
        // The parent layer is set before parsing, unlike the other children, so it is available
        // while the button parses; on success the button goes to root.interactiveNodes, not to
        // this group's buttons list.
        button.setParentLayer(this);
        if (button.parseElement(parser, "Button")) {
            root.interactiveNodes.add(button);

            if (button.getName() != null) {
                root.nodesByName.put(button.getName(), button);
            }
        }
    }

    public void addListener(SpriteControl listener) {
        listeners.add(listener);
    }

    @Override
    public void scaleBy(float scaleX, float scaleY) {
        // Both values become pivot offsets that are added to the absolute position, so children
        // get x and y labels and buttons refresh their bounds.
        this.pivotX = scaleX;
        this.pivotY = scaleY;

        for (SpriteControl spriteControl : listeners) {
            spriteControl.setLabel("x");
            spriteControl.setLabel("y");
        }

        for (ButtonNode button : buttons) {
            button.updateBounds();
        }
    }

    public final void readImage(XmlPullParser parser) {
        LayerImageView imageSlider = new LayerImageView(root);
        if (imageSlider.parseView(parser, "Image")) {
            // only layered images without a transfer mode are collected in the images list
            if (layeredProperty.getValue() != 1 ||
                    !TextUtils.isEmpty(imageSlider.getXfermode())) {
                addImage(imageSlider);
            } else {
                addImageToList(imageSlider);
            }
        }
    }

    public final void addImageToList(LayerImageView imageSlider) {
        images.add(imageSlider);
    }

    public final void readSlider(XmlPullParser parser) {
        SliderNode slider = new SliderNode(root);
        // A parsed slider becomes interactive through root, is registered by name if it has one,
        // and is kept locally so visibility changes can toggle it.
        if (slider.parseNode(parser, "Slider")) {
            root.interactiveNodes.add(slider);

            if (slider.getName() != null) {
                root.nodesByName.put(slider.getName(), slider);
            }

            sliders.add(slider);
        }
    }

    public boolean parseElement(XmlPullParser parser, String elementName) {
        try {
            // Missing attributes fall back to the defaults given below: position and size 0, alpha
            // 255, visibility and active 1, layered and clip 0.
            name = parser.getAttributeValue(null, "name");

            xProperty = new AnimatedValue(root, "x", parser.getAttributeValue(null, "x"), 0, null, true);
            yProperty = new AnimatedValue(root, "y", parser.getAttributeValue(null, "y"), 0, null, true);

            String width = parser.getAttributeValue(null, "w");
            // A short attribute name wins, and the long form is read only when the short one is
            // absent; the same applies to h/height and rotation/angle.
            width = width == null ? parser.getAttributeValue(null, "width") : width;
            widthProperty = new AnimatedValue(root, "width", width, 0, null, true);
            String height = parser.getAttributeValue(null, "h");
            height = height == null ? parser.getAttributeValue(null, "height") : height;
            heightProperty = new AnimatedValue(root, "height", height, 0, null, true);

            alphaProperty = new AnimatedValue(root, "alpha", parser.getAttributeValue(null, "alpha"), 255, null, false);

            String rotation = parser.getAttributeValue(null, "rotation");
            rotation = rotation == null ? parser.getAttributeValue(null, "angle") : rotation;
            rotationProperty = new AnimatedValue(root, "rotation", rotation, 0, null, false);
            rotationXProperty = new AnimatedValue(root, "rotationX", parser.getAttributeValue(null, "rotationX"), 0, null, false);
            rotationYProperty = new AnimatedValue(root, "rotationY", parser.getAttributeValue(null, "rotationY"), 0, null, false);

            // The "active" value is read once into the plain visibility field, while "visibility"
            // stays an AnimatedValue.
            visibility = new AnimatedValue(root, "active", parser.getAttributeValue(null, "active"), 1, null, false).getValue();
            visibilityProperty = new AnimatedValue(root, "visibility", parser.getAttributeValue(null, "visibility"), 1, null, false);

            layeredProperty = new AnimatedValue(root, "layered", parser.getAttributeValue(null, "layered"), 0, null, false);
            clipProperty = new AnimatedValue(root, "clip", parser.getAttributeValue(null, "clip"), 0, null, false);

            int eventType;
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG) {
                    // Unknown tags are skipped, but the loop still steps through their content, so
                    // known tags nested inside them are still dispatched to this group.
                    Converter<XmlPullParser, Void> parseMethod = parsers.get(parser.getName());
                    if (parseMethod != null) {
                        parseMethod.apply(parser);
                    }
                    continue;
                }

                if (eventType == XmlPullParser.END_TAG) {
                    // This local name shadows the field, so the group's name read above is not
                    // overwritten.
                    String name = parser.getName();
                    // The first closing tag matching elementName ends this element; nested groups
                    // consume their own closing tags, so this match is this group's own.
                    if (name.equals(elementName)) {
                        // Properties are applied only after all children are attached, so the
                        // resulting labels reach every child.
                        applyAllProperties();
                        return true;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure, as well as reaching END_DOCUMENT, returns false; properties assigned
            // before the failure stay set on this object.
            throwable.printStackTrace();
        }

        return false;
    }

    public float getHeight() {
        return heightProperty.getValue();
    }

    public void setParent(SceneGroup imageSlider) {
        this.parent = imageSlider;
        // Registers this node as a listener on the new parent, which is how the parent's change
        // labels reach it.
        imageSlider.addListener(this);
    }

    public ArrayList<LayerImageView> getImages() {
        return images;
    }

    public boolean isClipped() {
        // The null check lets this be called before parseElement; only an exact 1 counts as
        // clipped.
        return clipProperty != null && clipProperty.getValue() == 1;
    }

    public void applyAllProperties() {
        // Pushes each parsed value to this group; layered and clip are left out and are read only
        // through getValue.
        xProperty.applyTo(this);
        yProperty.applyTo(this);
        widthProperty.applyTo(this);
        heightProperty.applyTo(this);
        alphaProperty.applyTo(this);
        rotationProperty.applyTo(this);
        rotationXProperty.applyTo(this);
        rotationYProperty.applyTo(this);
        visibilityProperty.applyTo(this);
    }
}
