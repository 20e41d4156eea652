package animation;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import app.graphics.api.SpriteControl;
import app.script.value.AnimatedValue;

/**
 * Keyframes of one value (tag and attribute given by the subclass), interpolated linearly in time
 * and handed to the sprite.
 */
public abstract class ValueAnimation extends Animation {
	public SpriteControl listener;
	public ArrayList<AnimatedValue> values = new ArrayList<>();
	public ArrayList<Long> times = new ArrayList<>();
	public long endTime;
	public float last = Float.NaN;
	public final String tag, frameTag, attribute;

	protected ValueAnimation(SpriteControl listener, String tag, String frameTag, String attribute) {
		this.listener = listener;
		this.tag = tag;
		this.frameTag = frameTag;
		this.attribute = attribute;
	}

	public abstract void apply(float value);

	@Override
	public long getDuration() {
		return endTime;
	}

	@Override
	public void seekTo(long time) {
		float previous = 0;
		long previousTime = 0;
		for (int i = 0; i < times.size(); i++) {
			long t = times.get(i);
			float v = values.get(i).getValue();
			if (time > t) {
				previous = v;
				previousTime = t;
				continue;
			}
			float value = time == t ? v : previous + (v - previous) * (time - previousTime) / (float) (t - previousTime);
			if (value != last) {
				last = value;
				apply(value);
			}
			return;
		}
	}

	@Override
	public boolean parse(XmlPullParser xpp) {
		try {
			int eventType;
			while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && xpp.getName().equals(frameTag)) {
					long time = Long.parseLong(xpp.getAttributeValue(null, "time"));
					values.add(new AnimatedValue(listener.getConverter(), null, xpp.getAttributeValue(null, attribute), 0, null, false));
					times.add(time);
					if (time > endTime) {
						endTime = time;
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
}
