/*
 * Reads a command element's attributes and, when executed, runs the command only if its condition
 * evaluates to a non-zero value, either at once or after a delay. The command "unlock" vibrates
 * for 50 ms and then calls the listener's unlock, and "vibrate" only vibrates. Any other command
 * goes to onCommand together with the scene type and the extend text. parseTarget must run before
 * execute, because it creates the condition and delayCondition values that execute reads.
 */
package app.scene.element;

import android.os.Handler;
import android.os.Looper;

import sdk.ui.anim.AnimationConfig;
import app.script.value.AnimatedValue;

import org.xmlpull.v1.XmlPullParser;

public class CommandAction
extends BaseAction {
    public String command;
    /**
     * Runs on the main thread when posted with a delay, and on the caller's thread otherwise.
     */
    public Runnable delayedRunner2 = new Runnable(){

        @Override
        public void run() {
            if (CommandAction.this.command.equals("unlock")) {
                CommandAction.this.scene.vibrate(50L);
                CommandAction.this.scene.commandListener.unlock();
            } else if (CommandAction.this.command.equals("vibrate")) {
                CommandAction.this.scene.vibrate(50L);
            } else {
                // With no extend value, onCommand receives null rather than an empty string.
                String extendValue = CommandAction.this.extend != null ? CommandAction.this.extend.getValue() : null;
                CommandAction.this.scene.commandListener.onCommand(CommandAction.this.command, CommandAction.this.sceneType, extendValue);
            }
        }
    };

    public CommandAction(AnimationConfig animationConfig) {
        super(animationConfig);
    }

    @Override
    public void execute() {
        this.condition.onValueChanged(null, null);
        if (this.condition.getValue() != 0.0f) {
            // The delay is used only when delayCondition is exactly 1 and delay is non-zero, so
            // delay="0" runs the command immediately.
            if (this.delayCondition.getValue() == 1.0f && this.delay != 0) {
                // postDelayed takes milliseconds, so delay="500" runs the command half a second
                // later.
                new Handler(Looper.getMainLooper()).postDelayed(this.delayedRunner2, this.delay);
            } else {
                this.delayedRunner2.run();
            }
        }
    }

    @Override
    public boolean parseTarget(XmlPullParser xmlPullParser, String tag) {
        try {
            this.command = xmlPullParser.getAttributeValue(null, "command");
            this.condition = new AnimatedValue(this.scene, null, xmlPullParser.getAttributeValue(null, "condition"), 1.0f, null, false);
            String delayText = xmlPullParser.getAttributeValue(null, "delay");
            if (delayText != null) {
                // A non-numeric delay throws NumberFormatException, which the catch turns into a
                // false return. With no delay attribute, the field keeps its current value.
                this.delay = Integer.parseInt(delayText);
            }
            this.delayCondition = new AnimatedValue(this.scene, null, xmlPullParser.getAttributeValue(null, "delayCondition"), 1.0f, null, false);
            this.parseSceneAttributes(xmlPullParser);
            return true;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

}
