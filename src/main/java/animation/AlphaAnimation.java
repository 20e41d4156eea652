package animation;

import app.graphics.api.SpriteControl;

/** Alpha keyframes: &lt;Alpha a="0..255" time="ms"/&gt;; a sprite takes its alpha through setScale. */
public class AlphaAnimation extends ValueAnimation {
	public AlphaAnimation(SpriteControl listener) {
		super(listener, "AlphaAnimation", "Alpha", "a");
	}

	@Override
	public void apply(float value) {
		listener.setScale(value);
	}
}
