package net.selladex.trust;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/** Decides whether a server's chain is trusted as it stands; when not, the platform's trust manager is asked. */
public interface TrustChecker {
   boolean isTrusted(X509Certificate[] chain, String authType) throws CertificateException;
}
