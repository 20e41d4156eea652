/*
 * Evaluates an expression from an XML element and stores its result in a host variable named by
 * the element's "name" attribute. It replaces the parent's target parsing and property setting,
 * but keeps the same condition, delay and delayCondition gating. parseAttributes must succeed
 * before apply, since apply uses the evaluators built there.
 */
package app.animation.trigger;

import app.ui.controller.RenderContext;
import app.engine.ui.expression.ConditionEvaluator;

import android.os.Handler;

import org.xmlpull.v1.XmlPullParser;

public class ExpressionTrigger extends PropertyTrigger {

    public String name;
    public String expression;
    public ConditionEvaluator expressionCondition;

    public ExpressionTrigger(RenderContext host) {
        super(host);
    }

    /**
     * Re-evaluates the expression on every run, converts the value to a string and stores it under
     * name. It runs either at once or after the delay, through apply.
     */
    public Runnable expressionRunnable = new Runnable() {
        public void run() {
            ExpressionTrigger.this.expressionCondition.evaluate(null, null);
            String val = "" + ExpressionTrigger.this.expressionCondition.getValue();
            host.setVariable(name, val);
        }
    };

    @Override
    public boolean parseAttributes(XmlPullParser xpp, String prefix) {
        try {
            this.name = xpp.getAttributeValue(null, "name");
            this.expression = xpp.getAttributeValue(null, "expression");

            // Builds the evaluator for the expression itself, separate from the condition that
            // gates whether apply does anything.
            this.expressionCondition = new ConditionEvaluator(host, null, this.expression, 0f, null, false);

            condition = new ConditionEvaluator(host,
                    null,
                    xpp.getAttributeValue(null, "condition"),
                    1.0f,
                    null, false);
            String delayStr = xpp.getAttributeValue(null, "delay");
            if (delayStr != null) {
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

    @Override
    public void apply() {
        condition.evaluate(null, null);
        if (this.condition.getValue() != 0) {
            if (this.delayCondition.getValue() == 1.0f && this.delay != 0) {
                // The Handler is bound to the looper of the thread calling apply, so the delayed
                // store runs on that same thread.
                new Handler().postDelayed(expressionRunnable, delay);
            } else {
                expressionRunnable.run();
            }
        }
    }
}
