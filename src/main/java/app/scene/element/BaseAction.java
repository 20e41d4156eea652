/*
 * Holds one scripted action parsed from XML attributes. parseTarget fills in the target element,
 * property, value, condition and delay, and parseSceneAttributes reads optional scene metadata.
 * execute checks the condition, then either runs delayedRunner at once or posts it to a Handler
 * after delay milliseconds. delayedRunner looks up the named ResourceListener in scene.resources
 * and routes the value to it by property name, and subclasses override execute and parseTarget.
 */
package app.scene.element;

import android.os.Handler;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;
import app.graphics.api.ResourceListener;
import renbezo.effect.particle.LayerBaseView;
import app.script.value.AnimatedValue;
import app.script.value.ExpressionSource;

public class BaseAction {
	/**
	 * -1 means no numeric scenetype was parsed; parseSceneAttributes leaves it unchanged when the
	 * attribute is missing or not an integer.
	 */
	public int sceneType = -1;
	public String targetName;
	/**
	 * Delay in milliseconds; 0, the value when the attribute is absent, makes execute run the
	 * action immediately.
	 */
	public int delay;
	public String targetProperty;
	public ExpressionSource extend;
	public String sceneName;
	public String report;
	public String value;
	public AnimatedValue condition, delayCondition;
	public AnimationConfig scene;
	public BaseAction(AnimationConfig scene) {
		this.scene = scene;
	}
	// Applies the value to the target's property; anything not handled by name is parsed as a float
	public Runnable delayedRunner = new Runnable() {
		@Override
		public void run() {
			ResourceListener rl = scene.resources.get(targetName);
			// A targetName that is not in scene.resources makes the action do nothing.
			if (rl != null) {
				if (targetProperty.equals("visibility"))
					rl.onFailed(value);
				else if (targetProperty.equals("animation"))
					rl.onLoaded(value);
				else if (targetProperty.equals("clickable"))
					rl.onRemoved(value);
				else {
					float fval;
					// A non-numeric value throws NumberFormatException and a target that is not a
					// LayerBaseView throws ClassCastException; both are caught and only printed.
					try {
						fval = Float.parseFloat(value);
						LayerBaseView lbv = ((LayerBaseView)rl);
						lbv.onPropertyChanged(targetProperty, fval);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	public void execute() {
		condition.onValueChanged(null, null);
		// onValueChanged is called on condition before it is read; any nonzero value lets the
		// action run, and zero skips it.
		if (condition.getValue() != 0) {
			// Deferral needs delayCondition to read exactly 1 and a nonzero delay, e.g. delay=500
			// posts the runner 500 ms later; otherwise it runs synchronously on the caller's
			// thread.
			if (delayCondition.getValue() == 1 && delay != 0) {
				// new Handler() binds to the calling thread's Looper, so a delayed execute must be
				// called from a thread that has one.
				Handler handler = new Handler();
				handler.postDelayed(delayedRunner, delay);
			} else
				delayedRunner.run();
		}
	}
	public boolean parseTarget(XmlPullParser xpp, String tag) {
		try {
			// target is written as "<element>.<property>"
			String targetsTemp = xpp.getAttributeValue(null, "target");
			// Without a dot, indexOf returns -1 and substring throws, and a missing target
			// attribute throws NullPointerException; both end in the catch and a false return.
			// Only the first dot splits, so "a.b.c" gives name "a" and property "b.c".
			int at = targetsTemp.indexOf('.');
			targetName = targetsTemp.substring(0, at);
			targetProperty = targetsTemp.substring(at + 1);
			value = xpp.getAttributeValue(null, "value");
			condition = new AnimatedValue(scene, null, xpp.getAttributeValue(null, "condition"), 1.0f, null, false);
			String delayText = xpp.getAttributeValue(null, "delay");
			if (delayText != null)
				delay = Integer.parseInt(delayText);
			delayCondition = new AnimatedValue(scene, null, xpp.getAttributeValue(null, "delayCondition"), 1.0f, null, false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Any failure is swallowed, so fields read before it keep their new values and the rest keep
	 * their previous ones.
	 */
	public void parseSceneAttributes(XmlPullParser parser) {
		try {
			String scntp = parser.getAttributeValue(null, "scenetype");
			if (scntp != null) {
				try {
					sceneType = Integer.parseInt(scntp);
				} catch (NumberFormatException e) {
				}
			}
			String extTxt = parser.getAttributeValue(null, "extend");
			if (extTxt != null)
				extend = new ExpressionSource(scene, extTxt, null);
			report = parser.getAttributeValue(null, "report");
			sceneName = parser.getAttributeValue(null, "scene");
		} catch (Throwable t) {
			
		}
	}
}
