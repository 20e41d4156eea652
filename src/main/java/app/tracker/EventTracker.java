/*
 * Shared singleton that logs, counts and filters tracked events. dispatchEvent acts only on one
 * fixed event name with non-null params. For such events it increments persistent counters in
 * KeyValueStore, keyed by a prefix plus a value read from the params. It then forwards the event
 * to the listener, but only if a whitelist has been set and contains that name. The whitelist and
 * listener usually arrive through TrackerRegistry and keep their last non-empty or non-null
 * values.
 */
package app.tracker;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import app.assetcache.KeyValueStore;
import app.assetcache.LogUtil;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventTracker {
	/**
	 * Stays null until setWhiteList receives a non-empty list; while it is null, no event reaches
	 * the listener.
	 */
	public ArrayList<String> whiteList;
	public static EventTracker instance;
	/**
	 * Only ever replaced by a non-null listener, so once set it cannot be cleared through
	 * setListener.
	 */
	public TrackerRegistry.TrackerListener listener;

	public static EventTracker getInstance() {
		if (instance == null) {
			instance = new EventTracker();
		}
		return instance;
	}

	public void setListener(TrackerRegistry.TrackerListener trackerListener) {
		LogUtil.logInfo(StringDecoder.decodeString(new byte[] {}, 8),
				new StringBuilder()
						.append(XorDecoder.decodeXor(new byte[] {}, 66))
						.append(trackerListener).toString());
		if (trackerListener != null)
			this.listener = trackerListener;
	}

	/**
	 * Counts only when the value entry is non-empty and differs from one fixed string. A missing
	 * key entry still forms a key, because string concatenation turns null into the text "null".
	 */
	public final void countEvent(HashMap<String, String> params) {
		String message = XorDecoder.decodeXor(new byte[] {}, 138) + params;
		LogUtil.logInfo(StringDecoder.decodeString(new byte[] {}, 226), message);
		String eventKey = params
				.get(StringDecoder.decodeString(new byte[] {}, 237));
		String eventValue = params
				.get(XorDecoder.decodeXor(new byte[] {}, 217));

		if (!TextUtils.isEmpty(eventValue)
				&& !XorDecoder.decodeXor(new byte[] {}, 173).equals(eventValue)) {
			// A missing counter reads as 0, so the first qualifying event stores 1.
			int count = KeyValueStore.getInt(
					StringDecoder.decodeString(new byte[] {}, 232) + eventKey, 0) + 1;
			KeyValueStore.putInt(
					StringDecoder.decodeString(new byte[] {}, 23) + eventKey, count);
		}
	}

	public void dispatchEvent(String eventName,
			HashMap<String, String> params) {
		String message = XorDecoder.decodeXor(new byte[] {}, 105) + eventName
				+ XorDecoder.decodeXor(new byte[] {}, 95) + params;
		LogUtil.logInfo(StringDecoder.decodeString(new byte[] {}, 4), message);
		// Any other event name, or null params, is only logged. With the constant on the left, a
		// null eventName simply fails to match.
		if (StringDecoder.decodeString(new byte[] {}, 154).equals(eventName)
				&& params != null) {
			// Counting runs before the whitelist check, so it happens even when no listener or
			// whitelist exists.
			countAction(params);
			countEvent(params);
			ArrayList<String> list = this.whiteList;
			if (list != null && list.contains(eventName)) {
				TrackerRegistry.TrackerListener currentListener = this.listener;
				if (currentListener != null) {
					currentListener.onEvent(eventName, params);
				}
			}
		}
	}

	public void setWhiteList(ArrayList<String> list) {
		String message = XorDecoder.decodeXor(new byte[] {}, 149) + list;
		LogUtil.logInfo(StringDecoder.decodeString(new byte[] {}, 142), message);
		// A null or empty list is ignored and the previous whitelist stays. The list is kept by
		// reference, so later changes the caller makes to it alter the filtering.
		if (list != null && list.size() > 0) {
			this.whiteList = list;
		}
	}

	/**
	 * Unlike countEvent, this always counts; params must be non-null, which dispatchEvent
	 * guarantees before calling.
	 */
	public final void countAction(HashMap<String, String> params) {
		String message = XorDecoder.decodeXor(new byte[] {}, 40) + params;
		LogUtil.logInfo(XorDecoder.decodeXor(new byte[] {}, 159), message);
		String actionKey = params
				.get(StringDecoder.decodeString(new byte[] {}, 43));
		int count = KeyValueStore.getInt(
				StringDecoder.decodeString(new byte[] {}, 144) + actionKey, 0) + 1;
		KeyValueStore.putInt(
				XorDecoder.decodeXor(new byte[] {}, 178) + actionKey, count);
	}
}
