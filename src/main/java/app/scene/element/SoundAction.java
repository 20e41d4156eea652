/*
 * Plays a sound file through the scene's soundPlayer. parseTarget resolves the path against
 * scene.soundBasePath and loads it right away, then execute plays it with the parsed volume, loop
 * and keepCurrent flags, ignoring condition and delay.
 */
package app.scene.element;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;

public class SoundAction extends BaseAction {
	public String soundPath;
	public float volume = 1.0f;
	public boolean loop;
	public boolean keepCurrent;

	public SoundAction(AnimationConfig scene) {
		super(scene);
		loop = false;
		keepCurrent = false;
	}
	@Override
	public void execute() {
		scene.soundPlayer.play(soundPath, volume, loop, keepCurrent);
	}
	@Override
	public boolean parseTarget(XmlPullParser parser, String tag) {
		try {
			soundPath = parser.getAttributeValue(null, "sound");
			// Without a sound attribute the action is rejected before anything is loaded.
			if (soundPath == null)
				return false;
			soundPath = scene.soundBasePath + soundPath;
			scene.soundPlayer.load(soundPath);
			// Loading comes before the optional attributes are read, so a non-numeric volume
			// leaves the sound loaded while parseTarget returns false.
			String volText = parser.getAttributeValue(null, "volume");
			if (volText != null)
				volume = Float.parseFloat(volText);
			String loopText = parser.getAttributeValue(null, "loop");
			// Boolean.parseBoolean yields true only for "true" in any letter case; any other text
			// gives false.
			if (loopText != null)
				loop = Boolean.parseBoolean(loopText);
			String kCurText = parser
					.getAttributeValue(null, "keepCur");
			if (kCurText != null)
				keepCurrent = Boolean.parseBoolean(kCurText);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
