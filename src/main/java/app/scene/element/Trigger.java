package app.scene.element;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;

/**
 * A Trigger element: the event or action name it answers (attribute "action", or "event") and the
 * commands inside it, run in order when it fires.
 */
public class Trigger {
	public AnimationConfig scene;
	public String action;
	public String event;
	public ArrayList<BaseAction> actions = new ArrayList<>();

	public Trigger(AnimationConfig scene) {
		this.scene = scene;
	}

	public BaseAction createAction(String tag) {
		switch (tag) {
			case "Command": return new BaseAction(scene);
			case "ExternCommand": return new CommandAction(scene);
			case "VariableCommand": return new ExpressionAction(scene);
			case "SoundCommand": return new SoundAction(scene);
			case "VideoCommand": return new VideoAction(scene);
			default: return null;
		}
	}

	/** Reads the commands up to the end tag; true only when the end tag is reached. */
	public boolean parse(XmlPullParser xpp, String tag) {
		action = xpp.getAttributeValue(null, "action");
		event = action != null ? action : xpp.getAttributeValue(null, "event");
		if (action == null) {
			action = event;
		}
		try {
			int eventType;
			while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					BaseAction command = createAction(xpp.getName());
					if (command != null && command.parseTarget(xpp, xpp.getName())) {
						command.parseSceneAttributes(xpp);
						actions.add(command);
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

	public void perform() {
		for (BaseAction command : actions) {
			command.execute();
		}
	}

	public void fire() {
		perform();
	}

	public void show() {
		perform();
	}
}
