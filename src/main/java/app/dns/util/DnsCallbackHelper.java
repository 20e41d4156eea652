/*
 * Static default body for DnsCallback.succeed: it ignores both arguments and writes one debug log
 * line, only when verbose logging is on.
 */
package app.dns.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.log.HttpDnsLogger;

public final class DnsCallbackHelper {
	// Default body of DnsCallback.succeed.
	public static void $default$succeed(DnsCallback callback, String[] hosts) {
		if (HttpDnsLogger.isVerboseLog) {
			HttpDnsLogger.debug(StringDecoder.decodeString(new byte[] {}, 182),
					XorDecoder.decodeXor(new byte[] {}, 211));
		}
	}
}
