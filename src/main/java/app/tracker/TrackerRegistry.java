/*
 * Facade over the EventTracker singleton and KeyValueStore. Listener, whitelist and event calls
 * pass straight through to EventTracker. The read methods look up stored values by adding a fixed
 * prefix to the caller's key, and each supplies its own default when nothing is stored.
 */
package app.tracker;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import app.assetcache.KeyValueStore;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerRegistry {
	public static TrackerRegistry instance;

	public static TrackerRegistry getInstance() {
		if (instance == null) {
			instance = new TrackerRegistry();
		}
		return instance;
	}

	public void setListener(TrackerListener trackerListener) {
		EventTracker.getInstance().setListener(trackerListener);
	}

	/**
	 * Defaults to -1, so callers can tell a missing entry from a stored zero.
	 */
	public long readLong(String key) {
		String prefix = StringDecoder.decodeString(new byte[] {}, 78);
		return KeyValueStore.getLong(new StringBuilder()
				.append(prefix).append(key).toString(),
				-1L);
	}

	public void dispatchEvent(String eventName,
			HashMap<String, String> params) {
		EventTracker.getInstance().dispatchEvent(eventName, params);
	}

	/**
	 * Defaults to 0, so a missing entry and a stored zero read the same.
	 */
	public int readInt(String key) {
		String prefix = StringDecoder.decodeString(new byte[] {}, 202);
		return KeyValueStore.getInt(new StringBuilder()
				.append(prefix).append(key).toString(), 0);
	}

	public void setWhiteList(ArrayList<String> list) {
		EventTracker.getInstance().setWhiteList(list);
	}

	/**
	 * Defaults to false when nothing is stored under the prefixed key.
	 */
	public boolean readBoolean(String key) {
		String prefix = XorDecoder.decodeXor(new byte[] {}, 198);
		return KeyValueStore
				.getBoolean(new StringBuilder().append(prefix)
						.append(key).toString(), false);
	}

	public int readCount(String key) {
		String prefix = StringDecoder.decodeString(new byte[] {}, 252);
		return KeyValueStore.getInt(new StringBuilder()
				.append(prefix).append(key).toString(), 0);
	}

	/**
	 * Receives events that pass EventTracker's event-name and whitelist checks, along with their
	 * params.
	 */
	public static abstract interface TrackerListener {
		void onEvent(String eventName, HashMap<String, String> params);

	}
}
