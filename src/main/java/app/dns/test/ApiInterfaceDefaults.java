package app.dns.test;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.test.ApiInterface;

public final class ApiInterfaceDefaults {
	// Default body of the misspelled ApiInterface method, forwarding to doRequestIpsByHostAsync.
	@Deprecated
	public static void $default$doRequstIpsByHostAsyc(ApiInterface declaredInterface,
			Config config) {
		declaredInterface.doRequestIpsByHostAsync(config);
	}
}
