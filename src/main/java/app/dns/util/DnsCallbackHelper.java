package app.dns.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.log.a1800;

public final class DnsCallbackHelper {
	// Default body of DnsCallback.succeed.
	public static void $default$succeed(DnsCallback callback, String[] hosts) {
		if (a1800.s) {
			a1800.f(StringDecoder.decodeString(new byte[] {}, 182),
					XorDecoder.decodeXor(new byte[] {}, 211));
		}
	}
}
