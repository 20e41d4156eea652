/*
 * Applies one property change to a named view handler when a condition holds, either at once or
 * after a delay. parseAttributes reads a parsed XML element into the target, value, condition and
 * delay fields, and it must run before apply, which uses the condition evaluators. apply gates on
 * the condition and then runs applyRunnable, directly or through an Android Handler. The runnable
 * looks up the handler in host.propertyHandlers by target name and dispatches on the property
 * name. parseExtras separately reads optional scene-related attributes.
 */
package app.animation.trigger;

import app.ui.controller.RenderContext;
import app.ui.controller.listener.ViewPropertyHandler;
import ui.drawing.FloatPropertyHandler;

import app.engine.ui.expression.ConditionEvaluator;
import app.engine.ui.expression.SceneRef;

import android.os.Handler;

import org.xmlpull.v1.XmlPullParser;

public class PropertyTrigger {
    public RenderContext host;
    public String targetName;
    public String property;
    public String value;
    public ConditionEvaluator condition;
    public ConditionEvaluator delayCondition;
    public int delay;
    public Runnable applyRunnable = new Runnable() {
        public void run() {
            // An unknown target name is ignored silently, so a typo in "target" never fails.
            ViewPropertyHandler handler = PropertyTrigger.this.host.propertyHandlers.get(PropertyTrigger.this.targetName);
            if (handler != null) {
                if (PropertyTrigger.this.property.equals("visibility")) {
                    handler.setVisibility(PropertyTrigger.this.value);
                } else if (PropertyTrigger.this.property.equals("animation")) {
                    handler.setAnimation(PropertyTrigger.this.value);
                } else if (PropertyTrigger.this.property.equals("clickable")) {
                    handler.setClickable(PropertyTrigger.this.value);
                } else {
                    // Any other property is treated as a numeric value
                    try {
                        // A non-numeric value or a handler that is not a FloatPropertyHandler
                        // throws here, and the catch below only prints it.
                        float val = Float.parseFloat(PropertyTrigger.this.value);
                        ((FloatPropertyHandler)handler).setFloatValue(PropertyTrigger.this.property, val);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Stays -1 when "scenetype" is absent or not an integer.
     */
    public int sceneType = -1;
    public String scene;
    public String report;
    public SceneRef extendScene;

    public PropertyTrigger(RenderContext host) {
        this.host = host;
    }

    public boolean parseAttributes(XmlPullParser xpp, String prefix) {
        try {
            // "target" has the form <name>.<property>
            String target = xpp.getAttributeValue(null, "target");
            // For example "clock.alpha" gives targetName "clock" and property "alpha". Without a
            // dot, indexOf returns -1 and substring throws. A missing "target" throws a
            // NullPointerException. Either exception is caught below, and the method returns
            // false.
            int dotIndex = target.indexOf('.');
            targetName = target.substring(0, dotIndex);
            property = target.substring(dotIndex + 1);
            value = xpp.getAttributeValue(null, "value");

            condition = new ConditionEvaluator(host,
                    null,
                    xpp.getAttributeValue(null, "condition"),
                    1.0f,
                    null, false);
            String delayStr = xpp.getAttributeValue(null, "delay");
            if (delayStr != null) {
                // A non-integer delay throws here, so the whole parse returns false. When the
                // attribute is absent, delay stays 0, which makes apply run immediately.
                this.delay = Integer.parseInt(delayStr);
            }
            delayCondition = new ConditionEvaluator(host,
                    null,
                    xpp.getAttributeValue(null, "delayCondition"),
                    1.0f,
                    null, false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void apply() {
        condition.evaluate(null, null);
        // Any nonzero condition value enables the trigger.
        if (this.condition.getValue() != 0) {
            // A delay is used only when the delayCondition value is exactly 1.0f and delay is
            // nonzero. Otherwise the change applies synchronously.
            if (this.delayCondition.getValue() == 1.0f && this.delay != 0) {
                new Handler().postDelayed(applyRunnable, delay);
            } else {
                applyRunnable.run();
            }
        }
    }

    public void parseExtras(XmlPullParser xpp) {
        try {
            String sceneTypeStr = xpp.getAttributeValue(null, "scenetype");
            if(sceneTypeStr != null) {
                try {
                    this.sceneType = Integer.parseInt(sceneTypeStr);
                } catch (NumberFormatException e) {
                }
            }
            // If creating the SceneRef throws, the outer catch swallows it, and report and scene
            // below are left unset.
            String extendScene = xpp.getAttributeValue(null, "extend");
            if(extendScene != null) {
                this.extendScene = new SceneRef(host, extendScene, null);
            }
            this.report = xpp.getAttributeValue(null, "report");
            this.scene = xpp.getAttributeValue(null, "scene");
        } catch (Throwable t) {}
    }
}
