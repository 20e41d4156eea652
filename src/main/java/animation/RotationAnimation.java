package animation;

import app.graphics.api.SpriteControl;

/** Rotation keyframes: &lt;Rotation angle="deg" time="ms"/&gt;; a sprite takes its rotation through setAlpha. */
public class RotationAnimation extends ValueAnimation {
	public RotationAnimation(SpriteControl listener) {
		super(listener, "RotationAnimation", "Rotation", "angle");
	}

	@Override
	public void apply(float value) {
		listener.setAlpha(value);
	}
}
