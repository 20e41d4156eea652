/*
 * Resolves three identifiers from the app's manifest metadata. Each is first read under a plain
 * key, then under a key prefixed with StringConstants.constantFour.
 */
package app.assetcache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import android.content.Context;
import android.text.TextUtils;

public class IdentifierProvider {
	public static String withPrefix(String key) {
		return StringConstants.constantFour + key;
	}

	public static String getIdentifier(Context context) {
		String result = AndroidUtil.getMetaDataString(context, XorDecoder.decodeXor(new byte[]{}, 23));

		if (TextUtils.isEmpty(result))
			result = AndroidUtil.getMetaDataString(context, withPrefix(XorDecoder.decodeXor(new byte[]{}, 169)));

		// A decoded default ends the chain, so this method never falls through to an unset value.
		if (TextUtils.isEmpty(result))
			result = XorDecoder.decodeXor(new byte[]{}, 27);

		return result;
	}

	public static String getSecondaryId(Context context) {
		// There is no default here, so the result is whatever the second read gives when the first
		// is empty.
		String result = AndroidUtil.getMetaDataString(context, StringDecoder.decodeString(new byte[]{}, 65));

		if (TextUtils.isEmpty(result))
			result = AndroidUtil.getMetaDataString(context, withPrefix(XorDecoder.decodeXor(new byte[]{}, 193)));

		return result;
	}

	/**
	 * ConfigStore hashes this value into its asset path.
	 */
	public static String getFallbackId(Context context) {
		String result = AndroidUtil.getMetaDataString(context, StringDecoder.decodeString(new byte[]{},200));

		if (TextUtils.isEmpty(result))
			result = AndroidUtil.getMetaDataString(context, withPrefix(XorDecoder.decodeXor(new byte[]{}, 179)));

		if (TextUtils.isEmpty(result))
			result = StringDecoder.decodeString(new byte[]{}, 188);

		return result;
	}
}
