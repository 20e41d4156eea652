/*
 * Collects Trigger children parsed from XML and performs those whose action text matches a fired
 * action. parseTriggers walks the parser forward until the closing tag named endTag. It adds only
 * Trigger start tags whose own parse succeeds and skips other tags while continuing to read. fire
 * then runs the matching triggers in the order they were parsed.
 */
package app.scene.element;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sdk.ui.anim.AnimationConfig;

public class TriggerList {
    public AnimationConfig host;
    public ArrayList<Trigger> triggers;

    public TriggerList(AnimationConfig animationConfig) {
        this.host = animationConfig;
        this.triggers = new ArrayList();
    }

    public void fire(String action) {
        Iterator<Trigger> iterator = this.triggers.iterator();
        while (iterator.hasNext()) {
            Trigger trigger = iterator.next();
            // Matching uses exact string equality, so a trigger with a null action never fires.
            // Several triggers with the same action all fire, in list order.
            if (trigger.action == null || !trigger.action.equals(action)) continue;
            trigger.perform();
        }
    }

    /**
     * Reads child Trigger tags until the closing tag named by endTag; returns true only when that
     * tag is reached.
     */
    public boolean parseTriggers(XmlPullParser xmlPullParser, String endTag) {
        try {
            int eventType;
            // XmlPullParser event 1 is END_DOCUMENT, so reaching the end of input without the
            // closing tag ends the loop with a false result.
            while ((eventType = xmlPullParser.next()) != 1) {
                // 2 is START_TAG and 3 is END_TAG. The first closing tag whose name equals endTag
                // returns true.
                if (eventType != 2) {
                    if (eventType != 3 || !xmlPullParser.getName().equals(endTag)) continue;
                    return true;
                }
                if (!xmlPullParser.getName().equals("Trigger")) continue;
                Trigger trigger = new Trigger(this.host);
                if (!trigger.parse(xmlPullParser, "Trigger")) continue;
                this.triggers.add(trigger);
            }
        }
        catch (XmlPullParserException xmlPullParserException) {
            xmlPullParserException.printStackTrace();
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Exceptions also end here with false, and triggers added before the failure stay in the
        // list.
        return false;
    }
}
