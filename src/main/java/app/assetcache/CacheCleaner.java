/*
 * Deletes the app's storage directories and any paths the caller names, by walking each tree
 * depth-first. Each public clear method builds or fetches a root File and hands it to
 * deleteRecursive, which logs every child, empties subdirectories first and then removes the
 * directory itself. clearAll runs the five directory clears in a fixed sequence, then the extra
 * paths.
 */
package app.assetcache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class CacheCleaner {
	public static void clearSharedPrefsDir(Context context) {
		// The path is two decoded strings joined around the package name, so it changes with each
		// installed package.
		deleteRecursive(new File(StringDecoder.decodeString(new byte[]{}, 247) + context.getPackageName() + XorDecoder.decodeXor(new byte[]{}, 241)));
	}

	public static void clearAll(Context context, String... strings) {
		clearCacheDir(context);
		clearExternalCache(context);
		clearDatabaseDir(context);
		clearSharedPrefsDir(context);
		clearFilesDir(context);
		for (String item : strings) {
			deletePath(item);
		}
	}

	public static void clearDatabaseDir(Context context) {
		deleteRecursive(new File(StringDecoder.decodeString(new byte[]{}, 207) + context.getPackageName() + StringDecoder.decodeString(new byte[]{}, 163)));
	}

	public static void deleteRecursive(File fileOrDf) {
		// Only an existing directory passes, so a root that is a plain file, like one given to
		// deletePath, is left in place.
		if (fileOrDf != null && fileOrDf.exists() && fileOrDf.isDirectory()) {
			File[] children = fileOrDf.listFiles();

			// listFiles() returns null when the directory cannot be read
			if (children != null) {
				for (File child : children) {
					Log.i(StringDecoder.decodeString(new byte[]{}, 190), StringDecoder.decodeString(new byte[]{}, 202) + child.getPath());

					// The try wraps each child separately, so one failure is logged and the loop
					// moves on to the rest.
					try {
						if (child.isDirectory())
							deleteRecursive(child);
						else {
							boolean result = child.delete();

							Log.i(StringDecoder.decodeString(new byte[]{}, 90), StringDecoder.decodeString(new byte[]{}, 76) + result);
						}
					} catch (Exception ex) {
						Log.i(StringDecoder.decodeString(new byte[]{}, 252), XorDecoder.decodeXor(new byte[]{}, 241) + ex.toString());
					}
				}
			}

			// This only succeeds once every child is gone, and its result is ignored.
			fileOrDf.delete();
		}
	}

	public static void clearFilesDir(Context context) {
		deleteRecursive(context.getFilesDir());
	}

	public static void clearCacheDir(Context context) {
		deleteRecursive(context.getCacheDir());
	}

	public static void deletePath(String path) {
		deleteRecursive(new File(path));
	}

	public static void clearExternalCache(Context context) {
		// getExternalCacheDir may give null, which the null check in deleteRecursive absorbs.
		if (Environment.getExternalStorageState().equals(StringDecoder.decodeString(new byte[]{}, 163))) {
			deleteRecursive(context.getExternalCacheDir());
		}
	}
}
