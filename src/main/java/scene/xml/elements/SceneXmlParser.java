/*
 * Builds scene elements from an XML pull stream and then drives them as one set. readUntilTag
 * walks the events and sends each start tag through the tagHandlers map that the constructor
 * fills. Each handler makes an element on the shared AnimationConfig and lets it parse its own
 * tag. If that parse succeeds, the element goes under the current parent group, or into the root
 * container when no parent is set, and is recorded in children. Videos go to the root view and the
 * name lookup instead, and a Trigger is kept on its own. show and setVisible then act on every
 * recorded child and flip the active flag.
 */
package scene.xml.elements;

import sdk.ui.anim.AnimationConfig;
import app.graphics.api.Converter;
import app.graphics.api.SpriteControl;
import OOooo.O0Oo0oo.OOOOoO.ooooo0.ElementContainer;
import app.scene.element.Trigger;
import renbezo.effect.particle.LayerFrameView;
import renbezo.effect.particle.LayerImageView;
import renbezo.effect.particle.MediaContainer;
import renbezo.effect.particle.NumberLayerView;
import renbezo.effect.particle.SceneGroup;
import renbezo.effect.particle.TextNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class SceneXmlParser {
    /**
     * Read by each handler at parse time, so setParent must be called before readUntilTag;
     * changing it later does not move elements already parsed.
     */
    public SceneGroup parent;
    public AnimationConfig context = null;
    public ElementContainer root = null;
    /**
     * Holds every element accepted by the Image, Text, Group, Frame and ImageNumber handlers, but
     * never videos or the trigger; setOffset, setVisible and show iterate this list.
     */
    public ArrayList<SpriteControl> children = null;
    /**
     * Set true by show and false by setVisible.
     */
    public boolean active = false;
    /**
     * Keys are exact, case-sensitive tag names; a start tag with no key is skipped by
     * readUntilTag.
     */
    public HashMap<String, Converter<XmlPullParser, Void>> tagHandlers = null;
    /**
     * Holds at most one trigger: a later Trigger tag replaces it, and a failed parse leaves it
     * null.
     */
    public Trigger trigger = null;

    public SceneXmlParser(AnimationConfig animationConfig) {
        this.context = animationConfig;
        this.root = animationConfig.rootContainer;
        this.children = new ArrayList<>();
        // Fills the handler map here so readUntilTag can dispatch as soon as the object exists.
        initTagHandlers();
    }

    // Maps each XML start tag to the method that parses that element.
    public final void initTagHandlers() {
        this.tagHandlers = new HashMap<>();
        this.tagHandlers.put("Image", new Converter<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser xmlPullParser) {
                SceneXmlParser.this.parseImage(xmlPullParser);
                return null;
            }
        });
        this.tagHandlers.put("Frame", new Converter<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser xmlPullParser) {
                SceneXmlParser.this.parseFrame(xmlPullParser);
                return null;
            }
        });
        this.tagHandlers.put("Text", new Converter<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser xmlPullParser) {
                SceneXmlParser.this.parseText(xmlPullParser);
                return null;
            }
        });
        this.tagHandlers.put("ImageNumber", new Converter<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser xmlPullParser) {
                SceneXmlParser.this.parseImageNumber(xmlPullParser);
                return null;
            }
        });
        this.tagHandlers.put("Group", new Converter<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser xmlPullParser) {
                SceneXmlParser.this.parseGroup(xmlPullParser);
                return null;
            }
        });
        this.tagHandlers.put("Video", new Converter<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser xmlPullParser) {
                SceneXmlParser.this.parseVideo(xmlPullParser);
                return null;
            }
        });
        this.tagHandlers.put("Trigger", new Converter<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser xmlPullParser) {
                SceneXmlParser.this.parseTrigger(xmlPullParser);
                return null;
            }
        });
    }

    public final void parseImage(XmlPullParser xmlPullParser) {
        LayerImageView layerImageView = new LayerImageView(this.context);
        // When the element's own parse returns false, it is neither attached nor recorded, so a
        // bad tag leaves no trace in the scene.
        if (layerImageView.parseView(xmlPullParser, "Image")) {
            SceneGroup sceneGroup = this.parent;
            // A nested element is handed to the group through setParent rather than added to the
            // root container, so each element goes to exactly one of the two.
            if (sceneGroup != null) {
                layerImageView.setParent(sceneGroup);
            } else {
                this.root.addElement(layerImageView);
            }
            this.children.add(layerImageView);
        }
    }

    public final void parseText(XmlPullParser xmlPullParser) {
        TextNode textNode = new TextNode(this.context);
        if (textNode.parseView(xmlPullParser, "Text")) {
            SceneGroup sceneGroup = this.parent;
            if (sceneGroup != null) {
                textNode.setParent(sceneGroup);
            } else {
                this.root.addElement(textNode);
            }
            this.children.add(textNode);
        }
    }

    public final void parseGroup(XmlPullParser xmlPullParser) {
        SceneGroup sceneGroup = new SceneGroup(this.context);
        // The new group becomes a child like any other element; this parser's parent field is not
        // switched to it, so later sibling tags still attach to the current parent.
        if (sceneGroup.parseElement(xmlPullParser, "Group")) {
            SceneGroup sceneGroup2 = this.parent;
            if (sceneGroup2 != null) {
                sceneGroup.setParent(sceneGroup2);
            } else {
                this.root.addElement(sceneGroup);
            }
            this.children.add(sceneGroup);
        }
    }

    public final void parseFrame(XmlPullParser xmlPullParser) {
        LayerFrameView frameNode = new LayerFrameView(this.context);
        if (frameNode.parseView(xmlPullParser, "Frame")) {
            SceneGroup sceneGroup = this.parent;
            if (sceneGroup != null) {
                frameNode.setParent(sceneGroup);
            } else {
                this.root.addElement(frameNode);
            }
            this.children.add(frameNode);
        }
    }

    public final void parseImageNumber(XmlPullParser xmlPullParser) {
        NumberLayerView numberLayerView = new NumberLayerView(this.context);
        // Uses parseDigits rather than parseView, but the attach and record steps match the other
        // handlers.
        if (numberLayerView.parseDigits(xmlPullParser, "ImageNumber")) {
            SceneGroup sceneGroup = this.parent;
            if (sceneGroup != null) {
                numberLayerView.setParent(sceneGroup);
            } else {
                this.root.addElement(numberLayerView);
            }
            this.children.add(numberLayerView);
        }
    }

    /** A video is drawn over the root container and found by its name (AnimationConfig.findVideo). */
    public final void parseVideo(XmlPullParser xmlPullParser) {
        MediaContainer video = new MediaContainer(this.context);
        if (video.parseFromXml(xmlPullParser, "Video")) {
            // Added with addView and never put in children, so show, setVisible and setOffset
            // leave videos alone.
            this.root.addView(video);
            // Only named videos are registered for lookup by name.
            if (video.getName() != null) {
                this.context.nodesByName.put(video.getName(), video);
            }
        }
    }

    public final void parseTrigger(XmlPullParser xmlPullParser) {
        this.trigger = new Trigger(this.context);
        // Clearing the field on failure makes show skip the trigger.
        if (!this.trigger.parse(xmlPullParser, "Trigger")) {
            this.trigger = null;
        }
    }

    public void setParent(SceneGroup sceneGroup) {
        this.parent = sceneGroup;
    }

    public void setOffset(float x, float y) {
        // Passes x and y unchanged to scaleBy on each recorded child.
        Iterator<SpriteControl> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().scaleBy(x, y);
        }
    }

    /**
     * With true each child is stopped, and with false each is started; in both cases rotation and
     * depth are then reset to 0 and the parser is marked inactive.
     */
    public void setVisible(boolean stop) {
        Iterator<SpriteControl> it = this.children.iterator();
        while (it.hasNext()) {
            SpriteControl next = it.next();
            if (stop) {
                next.stop();
            } else {
                next.start();
            }
            next.setRotation(0.0f);
            next.setDepth(0.0f);
        }
        this.active = false;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Consumes events until the end tag named endTag, sending each start tag with a registered
     * handler to it. Unknown tags are passed over, but their children are still visited, so a
     * known tag nested inside an unknown one is still parsed. Returns true only when the matching
     * end tag is seen; any exception is printed and gives false.
     */
    public boolean readUntilTag(XmlPullParser xmlPullParser, String endTag) {
        try {
            while (true) {
                // Event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
                // END_TAG; text and other events fall through and are ignored.
                int next = xmlPullParser.next();
                // Reaching the document end before the end tag leaves the loop and returns false.
                if (next == 1) {
                    break;
                }
                if (next == 2) {
                    Converter<XmlPullParser, Void> converter = this.tagHandlers.get(xmlPullParser.getName());
                    if (converter != null) {
                        // The handler parses from the current start tag, and the next call to
                        // next() resumes wherever that handler left the parser.
                        converter.apply(xmlPullParser);
                    }
                } else if (next == 3 && xmlPullParser.getName().equals(endTag)) {
                    return true;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    /**
     * Mirrors setVisible: each child gets rotation and depth 1 instead of 0 and is paused, then
     * the trigger is shown and the parser is marked active.
     */
    public void show() {
        Iterator<SpriteControl> it = this.children.iterator();
        while (it.hasNext()) {
            SpriteControl next = it.next();
            next.setRotation(1.0f);
            next.setDepth(1.0f);
            next.pause();
        }
        // The trigger is null when no Trigger tag was parsed or the last one failed.
        Trigger triggerNode = this.trigger;
        if (triggerNode != null) {
            triggerNode.show();
        }
        this.active = true;
    }
}
