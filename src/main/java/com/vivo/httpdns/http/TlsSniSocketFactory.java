package com.vivo.httpdns.http;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets for a connection made to a resolved ip: the handshake names (SNI) the host of the
 * connection's "Host" header instead of the ip.
 */
public class TlsSniSocketFactory extends SSLSocketFactory {

    private final HttpsURLConnection connection;
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public TlsSniSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    private String peerHost(String host) {
        String header = connection.getRequestProperty("Host");
        return TextUtils.isEmpty(header) ? host : header;
    }

    @Override
    public Socket createSocket(Socket plain, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(plain, peerHost(host), port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return createSocket(new Socket(host, port), host, port, true);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return createSocket(new Socket(host, port, localHost, localPort), host, port, true);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return createSocket(new Socket(host, port), host.getHostAddress(), port, true);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(new Socket(address, port, localAddress, localPort), address.getHostAddress(), port, true);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
