/*
 * Builds a grouped key/value configuration from an app asset and answers lookups against it. The
 * asset path comes from a hash of the fallback identifier. getInstance lazily creates one shared
 * instance, whose constructor reads the asset text, Base64-decodes it and parses it line by line.
 * It fills a flat map of top-level entries and, per group, a map of marker-prefixed entries.
 * getValue and lookup return the key itself on a miss, while findValue returns "".
 */
package app.assetcache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

public class ConfigStore {
	public static final String TAG = StringDecoder.decodeString(new byte[]{}, 96);
	public static ConfigStore instance;
	/**
	 * Top-level entries; each such line's cleaned key also becomes the current group name.
	 */
	public HashMap<String, String> values = new HashMap<>();
	/**
	 * Group name to a map of the marker-prefixed entries that followed that top-level line.
	 */
	public HashMap<String, HashMap> groups = new HashMap<>();
	/**
	 * Set as soon as the decoded text is non-empty, even if no line parses.
	 */
	public boolean loaded = false;
	public static String readConfig(String file, Context context) {
		// A null context skips the asset read and yields "".
		if (context == null)
			return "";

		return EncryptedAssetLoader.readAssetText(context, file);
	}

	public static ConfigStore getInstance(Context context) {
		if (instance == null)
			instance = new ConfigStore(context);

		return instance;
	}

	public ConfigStore(Context context) {
		LogUtil.logDebugMessage(TAG, XorDecoder.decodeXor(new byte[]{}, 188) + toPath(IdentifierProvider.getFallbackId(context)));
		String configContents = readConfig(toPath(IdentifierProvider.getFallbackId(context)), context);
		String decodedConfigContents = new String(Base64Codec.decode(configContents));

		if (!TextUtils.isEmpty(decodedConfigContents)) {
			loaded = true;

			BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(decodedConfigContents.getBytes(Charset.forName(StringDecoder.decodeString(new byte[]{}, 113)))), Charset.forName(StringDecoder.decodeString(new byte[]{}, 44))));
			String groupName = "";

			try {
				while (reader.ready()) {
					String line = reader.readLine();

					if (!TextUtils.isEmpty(line)) {
						String[] lineparts = line.split(XorDecoder.decodeXor(new byte[]{}, 222));

						// Lines that do not split into exactly two parts are skipped without
						// notice.
						if (lineparts != null && lineparts.length == 2) {
							// groupName starts as the literal "", which fails this reference
							// check, so marker lines seen before any top-level line are stored as
							// top-level entries.
							if (lineparts[0].startsWith(XorDecoder.decodeXor(new byte[]{}, 221)) && groupName != "") {
								HashMap<String, String> map;

								if (!groups.containsKey(groupName)) {
									map = new HashMap<>();
									groups.put(groupName, map);
								}
								else
									map = groups.get(groupName);

								map.put(lineparts[0], lineparts[1]);
								continue;
							}

							// A top-level line both stores its value and opens a group. For
							// example, after top-level key K, a following marker line M lands in
							// groups[K] under M's key.
							groupName = lineparts[0].replaceAll(StringDecoder.decodeString(new byte[]{}, 54), "");
							values.put(groupName, lineparts[1].replaceAll(StringDecoder.decodeString(new byte[]{}, 124), ""));
						}
					}
				}

				LogUtil.logDebugMessage(TAG, XorDecoder.decodeXor(new byte[]{}, 252) + values.size());
			}
			catch (IOException ex) {}
		}
		else
			LogUtil.logDebugMessage(TAG, XorDecoder.decodeXor(new byte[]{}, 119));
	}

	// Splits the hash into "a/b/rest" so the config lives in nested folders
	public final String toPath(String material) {
		String hash = HashUtil.hash(material);
		// the ids are hidden strings here, empty without their bytes: an empty one keeps its file at the top
		if (hash.length() < 3)
			return hash;

		// With "/" as separator, a hash "9f3c1" becomes "9/f/3c1".
		return hash.substring(0, 1) + File.separator + hash.substring(1, 2) + File.separator + hash.substring(2);
	}

	public String findValue(String group, String line) {
		if (TextUtils.isEmpty(group) || TextUtils.isEmpty(line))
			return "";

		if (!groups.containsKey(group))
			return "";

		HashMap<String, String> map = groups.get(group);

		// The first key containing the given text wins, and HashMap order is unspecified, so when
		// several keys match, the result is not fixed.
		for (String candidateKey : map.keySet()) {
			if (candidateKey.contains(line))
				return map.get(candidateKey);
		}

		return "";
	}

	public boolean isLoaded() {
		return loaded;
	}

	public String getValue(String key) {
		if (values.containsKey(key))
			return values.get(key);

		// Returning the key on a miss means a caller cannot tell a missing key from a value equal
		// to it.
		return key;
	}

	public String lookup(String key, boolean exact) {
		LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 133), XorDecoder.decodeXor(new byte[]{}, 51) + key + XorDecoder.decodeXor(new byte[]{}, 197) + exact);

		if (exact) {
			if (values.containsKey(key))
				return values.get(key);
		}
		else {
			// In this branch a candidate is used only when both it and the query contain the
			// decoded marker. Each is then split, and the candidate matches when its first two
			// parts equal the query's, as "a?b?x" matches "a?b?y" if "?" were the separator.
			for (String candidateKey : values.keySet()) {
				if (candidateKey.contains(StringDecoder.decodeString(new byte[]{}, 186)) && key.contains(StringDecoder.decodeString(new byte[]{}, 177))) {
					LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 20), StringDecoder.decodeString(new byte[]{}, 226) + candidateKey);
					String[] candidateParts = candidateKey.split(XorDecoder.decodeXor(new byte[]{}, 126));
					String[] targetParts = key.split(StringDecoder.decodeString(new byte[]{}, 7));

					if (candidateParts.length >= 2 && targetParts.length >= 2) {
						if (candidateParts[0].equals(targetParts[0]) && candidateParts[1].equals(targetParts[1]))
							return values.get(candidateKey);
					}
				}
			}
		}

		return key;
	}
}
