package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the download manager's connections, through a proxy when one is given.
 */
public class ConnectionFactory {

    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param reqType 1 for a download or a wifi check, 2 for a check over any network (both open the same way)
     */
    public URLConnection createConnection(URL url, Proxy proxy, int reqType) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
