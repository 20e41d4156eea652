package animation;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

/**
 * A looping keyframe animation: update() moves it to the time elapsed since start, modulo its
 * duration; a paused animation keeps its place and resumes from it.
 */
public abstract class Animation {
	public long startTime = -1;
	public long pausedAt = -1;

	public abstract long getDuration();

	public abstract void seekTo(long time);

	public abstract boolean parse(XmlPullParser parser);

	public void start() {
		long now = SystemClock.uptimeMillis();
		if (startTime < 0) {
			startTime = now;
		} else if (pausedAt >= 0) {
			startTime += now - pausedAt;
		}
		pausedAt = -1;
	}

	public void pause() {
		if (startTime >= 0 && pausedAt < 0) {
			pausedAt = SystemClock.uptimeMillis();
		}
	}

	public void stop() {
		startTime = -1;
		pausedAt = -1;
		seekTo(0);
	}

	public void update() {
		if (startTime < 0 || pausedAt >= 0) {
			return;
		}
		long duration = getDuration();
		long elapsed = SystemClock.uptimeMillis() - startTime;
		seekTo(duration > 0 ? elapsed % (duration + 1) : 0);
	}
}
