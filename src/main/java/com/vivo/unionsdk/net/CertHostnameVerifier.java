/*
 * Implements javax.net.ssl.HostnameVerifier by checking the leaf certificate of a TLS session
 * against the requested host, using only its subject alternative names. verify hands the first
 * peer certificate to verifyHostname. Hosts that match a compiled pattern are compared exactly
 * against type-7 entries, and all other hosts are matched against type-2 entries. In DNS matching,
 * a wildcard pattern may stand only for the part of the host before its suffix, and that part may
 * contain no dot. The strictWildcard flag, set at construction, also requires a dot in the rest of
 * the pattern.
 */
package com.vivo.unionsdk.net;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    /**
     * Compiled once from a decoded string. isIpAddress uses matches(), so the whole host must fit
     * the pattern, not just a part of it.
     */
    private static final Pattern ipPattern = Pattern.compile(XorDecoder.decodeXor(new byte[]{},
            231));
    private final boolean strictWildcard;

    public CertHostnameVerifier(boolean strictWildcard) {
        this.strictWildcard = strictWildcard;
    }

    public static boolean isIpAddress(String host) {
        return ipPattern.matcher(host).matches();
    }

    /**
     * Type 7 is the iPAddress general name in X509Certificate.getSubjectAlternativeNames. The host
     * must equal one entry, ignoring case, with no wildcard handling.
     */
    private boolean verifyIpAddress(String host, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNames(certificate, 7);
        for (int i = 0, size = altNames.size(); i < size; ++i) {
            if (host.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (!isIpAddress(hostname))
            return verifyDnsName(hostname, certificate);
        else
            return verifyIpAddress(hostname, certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Only the first peer certificate, the leaf, is checked. SSLPeerUnverifiedException is
            // a subclass of SSLException, so an unverified session yields false instead of
            // throwing.
            return verifyHostname(hostname, (X509Certificate)session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean verifyDnsName(String dnsName, X509Certificate certificate) {
        if (!isPrintableAscii(dnsName))
            return false;
        // Locale.US keeps lower-casing free of locale rules such as the Turkish dotless i.
        String lowerDnsName = dnsName.toLowerCase(Locale.US);
        // Type 2 is dNSName. The first matching entry wins, and the subject common name is never
        // consulted.
        List<String> altNames = getSubjectAltNames(certificate, 2);
        for (int i = 0, size = altNames.size(); i < size; ++i) {
            if (matchHostPattern(lowerDnsName, altNames.get(i)))
                return true;
        }
        return false;
    }

    /**
     * Collects the String values of entries whose type tag equals type, skipping entries shorter
     * than two and null tags or values. A certificate with no SAN extension, or one that fails to
     * parse, yields an empty list, so the caller rejects instead of throwing.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<String>();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null)
                return Collections.emptyList();
            for (List<?> entry : subjectAltNames) {
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer)entry.get(0);
                    if (altNameType == null || altNameType != type)
                        continue; // Skip to the next alt name
                    String altName = (String)entry.get(1);
                    if (altName != null)
                        result.add(altName);
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * host arrives already lower-cased and printable from verifyDnsName, while pattern is checked
     * and lower-cased here.
     */
    private boolean matchHostPattern(String host, String pattern) {
        if (host == null)
            return false;
        if (host.length() == 0)
            return false;
        if (host.startsWith(StringDecoder.decodeString(new byte[]{},
                65)))
            return false;
        if (host.endsWith(XorDecoder.decodeXor(new byte[]{},
                2)))
            return false;
        if (pattern == null)
            return false;
        if (pattern.length() == 0)
            return false;
        if (pattern.startsWith(StringDecoder.decodeString(new byte[]{},
                119)))
            return false;
        if (pattern.endsWith(StringDecoder.decodeString(new byte[]{},
                188)))
            return false;

        // Both sides get a trailing '.' unless they already end with a decoded marker, so the
        // suffix comparison below lines up label boundaries.
        if (!host.endsWith(StringDecoder.decodeString(new byte[]{},
                82)))
            host += '.';
        if (!pattern.endsWith(XorDecoder.decodeXor(new byte[]{},
                170)))
            pattern += '.';

        if (!isPrintableAscii(pattern))
            return false;
        pattern = pattern.toLowerCase(Locale.US);

        if (pattern.contains(XorDecoder.decodeXor(new byte[]{},
                9))) {
            if (!pattern.startsWith(XorDecoder.decodeXor(new byte[]{},
                    171))) {
                return false;
            }

            // Any '*' after index 0 rejects the pattern, so a wildcard can only be the first
            // character.
            if (pattern.indexOf('*', 1) != -1)
                return false;

            // The host must be long enough to hold the suffix plus at least one character in place
            // of the wildcard.
            if (host.length() < pattern.length())
                return false;

            if (XorDecoder.decodeXor(new byte[]{},
                    174).equals(pattern))
                return false;

            if (this.strictWildcard) {
                // Drops the first two characters and the last one. "*.example.com." leaves
                // "example.com" and passes, while "*.com." leaves "com" and is refused.
                String withoutWildcard = pattern.substring(2, pattern.length() - 1);
                if (withoutWildcard.indexOf('.') < 0)
                    return false;
            }

            String suffix = pattern.substring(1);
            if (!host.endsWith(suffix))
                return false;

            int suffixStartIndexInHost = host.length() - suffix.length();

            if (suffixStartIndexInHost > 0 && host.lastIndexOf('.', suffixStartIndexInHost - 1) != -1)
                return false;

            return true;
        } else {
            return host.equals(pattern);
        }
    }

    /**
     * Only 0x21 to 0x7E pass, so spaces, control characters, DEL and non-ASCII fail. null fails,
     * and an empty string passes.
     */
    public static boolean isPrintableAscii(String input) {
        if (input == null) {
            return false;
        }
        for (char c : input.toCharArray()) {
            if (c <= 0x20 || c >= 0x7f) {
                return false;
            }
        }
        return true;
    }
}
