/*
 * Evaluates an expression and writes its result into the scene property given by the name
 * attribute. It uses the same condition and delay checks as BaseAction, but its own runner takes
 * the place of delayedRunner.
 */
package app.scene.element;

import android.os.Handler;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;
import app.script.value.AnimatedValue;

public class ExpressionAction extends BaseAction {
	public String name;
	public String expressionText;
	public AnimatedValue expression;
	public ExpressionAction(AnimationConfig scene) {
		super(scene);
	}
	public Runnable runner = new Runnable() {
		@Override
		public void run() {
			expression.onValueChanged(null, null);
			// The float becomes text by string concatenation, e.g. 3 becomes "3.0", before
			// setProperty stores it under name.
			String s = "" + expression.getValue();
			scene.setProperty(name, s);
			
		}
	};
	@Override
	public void execute() {
		condition.onValueChanged(null, null);
		if (condition.getValue() != 0) {
			if (delayCondition.getValue() == 1 && delay != 0) {
				Handler handler = new Handler();
				handler.postDelayed(runner, delay);
			} else
				runner.run();
		}
	}
	@Override
	public boolean parseTarget(XmlPullParser xpp, String tag) {
		try {
			name = xpp.getAttributeValue(null, "name");
			expressionText = xpp.getAttributeValue(null, "expression");
			expression = new AnimatedValue( scene, null, expressionText, 0, null, false);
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
}
