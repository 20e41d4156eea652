package app.scene.element;

import sdk.ui.anim.AnimationConfig;
import app.script.value.AnimatedValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Sound element action: a "sound" value changes volume, a "src" starts a clip, otherwise only play
 * and reset state change.
 */
public class SoundAction2
extends BaseAction {
    public String src;
    public String targetName2;
    public AnimatedValue soundProp;
    public AnimatedValue playProp;
    public AnimatedValue resetProp;

    public SoundAction2(AnimationConfig animationConfig) {
        super(animationConfig);
    }

    @Override
    public void execute() {
        // -1 is the parse default for "sound", so any other value means a volume was given and
        // takes priority over src and play.
        if (this.soundProp.getValue() != -1.0f) {
            float f = this.soundProp.getValue();
            AnimationConfig animationConfig = this.scene;
            // The volume is both stored and applied for the same target, so both calls stay in
            // this order.
            animationConfig.setSoundVolume(this.targetName2, f);
            animationConfig = this.scene;
            animationConfig.applySoundVolume(this.targetName2, f);
        } else if (this.src != null) {
            AnimationConfig animationConfig = this.scene;
            String string = this.targetName2;
            // src is relative; the scene's resource path is prefixed, e.g. "res/" + "a.mp3" gives
            // "res/a.mp3".
            String string2 = this.scene.resourcePath + this.src;
            String string3 = this.sceneName;
            int n = this.sceneType;
            String string4 = this.extend != null ? this.extend.getValue() : "";
            animationConfig.playSound(string, string2, string3, n, string4, this.report);
            // After starting a clip it is always set playing; reset defaults to 1, so playback
            // restarts unless reset is given as something else.
            this.scene.controlSound(this.targetName2, true, this.resetProp.getValue() == 1.0f);
        } else {
            this.scene.controlSound(this.targetName2, this.playProp.getValue() == 1.0f, this.resetProp.getValue() == 1.0f);
        }
    }

    @Override
    public boolean parseTarget(XmlPullParser xmlPullParser, String string) {
        try {
            this.targetName2 = xmlPullParser.getAttributeValue(null, "name");
            this.src = xmlPullParser.getAttributeValue(null, "src");
            this.playProp = new AnimatedValue(this.scene, "play", xmlPullParser.getAttributeValue(null, "play"), -1.0f, null, false);
            this.soundProp = new AnimatedValue(this.scene, "sound", xmlPullParser.getAttributeValue(null, "sound"), -1.0f, null, false);
            // Unlike play and sound, reset defaults to 1 rather than -1.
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
