/*
 * Builds its values from the element's attributes, then picks one branch per execute call in a
 * fixed order. A sound value other than -1 wins, then a non-null src, then the play and reset
 * flags. The play and sound values are created with -1.0f and reset with 1.0f as the fallback
 * argument. That makes -1 mean "not given" for sound. parseTarget must run first, since execute
 * dereferences all three values without null checks.
 */
package app.scene.element;

import sdk.ui.anim.AnimationConfig;
import app.script.value.AnimatedValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Video command: on the named media element, a "sound" value changes volume, a "src" starts a clip, otherwise only play
 * and reset state change.
 */
public class VideoAction
extends BaseAction {
    public String src;
    public String videoName;
    public AnimatedValue soundProp;
    public AnimatedValue playProp;
    public AnimatedValue resetProp;

    public VideoAction(AnimationConfig animationConfig) {
        super(animationConfig);
    }

    @Override
    public void execute() {
        // sound="0.5" stores the volume 0.5 and applies it to the named element, without starting
        // or stopping playback.
        if (this.soundProp.getValue() != -1.0f) {
            float volume = this.soundProp.getValue();
            this.scene.setSoundVolume(this.videoName, volume);
            this.scene.applySoundVolume(this.videoName, volume);
        } else if (this.src != null) {
            // A missing extend becomes an empty string here, not null.
            String extendValue = this.extend != null ? this.extend.getValue() : "";
            // The clip path is plain concatenation, so resourcePath "media/" and src "intro.mp4"
            // give "media/intro.mp4".
            this.scene.playSound(this.videoName, this.scene.resourcePath + this.src, this.sceneName, this.sceneType, extendValue, this.report);
            // After a clip starts, play is forced true, and reset applies only when resetProp
            // equals exactly 1.
            this.scene.controlSound(this.videoName, true, this.resetProp.getValue() == 1.0f);
        } else {
            // Playback runs only when play evaluates to exactly 1.0, so a missing play value of -1
            // stops it.
            this.scene.controlSound(this.videoName, this.playProp.getValue() == 1.0f, this.resetProp.getValue() == 1.0f);
        }
    }

    @Override
    public boolean parseTarget(XmlPullParser xmlPullParser, String string) {
        try {
            this.videoName = xmlPullParser.getAttributeValue(null, "name");
            this.src = xmlPullParser.getAttributeValue(null, "src");
            this.playProp = new AnimatedValue(this.scene, "play", xmlPullParser.getAttributeValue(null, "play"), -1.0f, null, false);
            this.soundProp = new AnimatedValue(this.scene, "sound", xmlPullParser.getAttributeValue(null, "sound"), -1.0f, null, false);
            this.resetProp = new AnimatedValue(this.scene, "reset", xmlPullParser.getAttributeValue(null, "reset"), 1.0f, null, false);
            this.parseSceneAttributes(xmlPullParser);
            return true;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
}
