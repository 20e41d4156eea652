/*
 * Provides the string and address helpers the DNS cache relies on: IP validation used by
 * DnsCacheEntry.isInvalid, the network-scoped cache key from buildKey, joining, splitting and
 * exclusion of string lists, hex digests, domain checks and pattern filters. The filtering methods
 * treat each pattern as an exact string or as a full-match regular expression, adding a prefix to
 * patterns that begin with a certain marker. filterIps applies that rule to an entry's addresses
 * and rewrites the entry in place.
 */
package com.vivo.httpdns.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.dispatch.IpType;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class DnsUtils {
    /**
     * Compiled once; isIpAddress requires a full match against it.
     */
    private static Pattern ipPattern = Pattern.compile(XorDecoder.decodeXor(new byte[]{}, 23));
    /**
     * Indexed by a nibble 0..15 in toHexString, so it must hold at least 16 characters.
     */
    private static final char[] hexDigits = StringDecoder.decodeString(new byte[]{}, 233).toCharArray();
    private static final String unusedText = StringDecoder.decodeString(new byte[]{}, 46);
    public static final String sharedText = XorDecoder.decodeXor(new byte[]{}, 97);
    private static final String suffixText = StringDecoder.decodeString(new byte[]{}, 26);

    public DnsUtils() {
    }

    public static String join(String[] array) {
        // Null input yields null, while an empty array yields an empty string.
        if (array == null) {
            return null;
        } else {
            StringBuilder buf = new StringBuilder();

            for (int i = 0; i < array.length; ++i) {
                // The separator goes before every element but the first, so [a, b, c] becomes a,
                // separator, b, separator, c.
                if (i != 0) {
                    buf.append(XorDecoder.decodeXor(new byte[]{}, 70));
                }

                buf.append(array[i]);
            }

            return buf.toString();
        }
    }

    private static String toHexString(byte[] bytes) {
        char[] resultCharArray = new char[bytes.length * 2];
        int index = 0;
        byte[] input = bytes;
        int length = bytes.length;

        for (int i = 0; i < length; ++i) {
            byte b = input[i];
            // Masking with 255 turns a negative byte into 0..255, so the shift and mask below stay
            // within 0..15.
            int part1 = b & 255;
            // High nibble first: byte 0xAB gives part1 171, then 171 >>> 4 = 10 and 171 & 15 = 11.
            resultCharArray[index++] = hexDigits[part1 >>> 4];
            resultCharArray[index++] = hexDigits[part1 & 15];
        }

        return new String(resultCharArray);
    }

    public static boolean isIpAddress(String ip) {
        // Strings shorter than 7 or longer than 15 characters are rejected before the regex runs.
        if (ip != null && ip.length() >= 7 && ip.length() <= 15) {
            return ip.equals("") ? false : ipPattern.matcher(ip).matches();
        } else {
            return false;
        }
    }

    private boolean isReachable2(String ip) {
        try {
            long startTime = System.currentTimeMillis();
            InetAddress.getByName(ip).isReachable(1000);
            long timeTake = System.currentTimeMillis() - startTime;
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 71), StringDecoder.decodeString(new byte[]{}, 219) + timeTake);
            }

            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String[] excludeItems(String[] originItems, String[] excludeItems) {
        // A null or empty source gives a new empty array; a null or empty exclude list returns the
        // source array itself.
        if (originItems != null && originItems.length > 0) {
            if (excludeItems != null && excludeItems.length > 0) {
                List<String> excludeList = Arrays.asList(excludeItems);
                List<String> needList = new ArrayList();
                String[] items = originItems;
                int length = originItems.length;

                for (int i = 0; i < length; ++i) {
                    String item = items[i];
                    // Order is kept and duplicates in the source survive: [a, a, b] minus [b]
                    // gives [a, a].
                    if (!excludeList.contains(item)) {
                        needList.add(item);
                    }
                }

                originItems = needList.toArray(new String[0]);
            }

            return originItems;
        } else {
            return new String[0];
        }
    }

    public static String[] excludeItems2(String[] originItems, String[] excludeItems) {
        // Same null and empty handling as excludeItems.
        if (originItems != null && originItems.length > 0) {
            if (excludeItems != null && excludeItems.length > 0) {
                List<String> excludeList = Arrays.asList(excludeItems);
                List<String> needList = new ArrayList();
                // The exclude items come first, then source items not among them: source [a, b, c]
                // with exclude [b, d] gives [b, d, a, c].
                needList.addAll(excludeList);
                String[] items = originItems;
                int length = originItems.length;

                for (int i = 0; i < length; ++i) {
                    String item = items[i];
                    if (!excludeList.contains(item)) {
                        needList.add(item);
                    }
                }

                originItems = needList.toArray(new String[0]);
            }

            return originItems;
        } else {
            return new String[0];
        }
    }

    public static String hashHex(String data) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(StringDecoder.decodeString(new byte[]{}, 237));
        } catch (NoSuchAlgorithmException e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 49), StringDecoder.decodeString(new byte[]{}, 244), e);
            }

            md = null;
        }

        // If the digest algorithm is unavailable the result is an empty string, logged only when
        // verbose logging is on.
        if (md == null) {
            return "";
        }
        md.update(data.getBytes(), 0, data.length());
        // The hex string has two characters per digest byte.
        return toHexString(md.digest());
    }

    public static String digestHex(String data) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(StringDecoder.decodeString(new byte[]{}, 99));
        } catch (NoSuchAlgorithmException e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 104), StringDecoder.decodeString(new byte[]{}, 89), e);
            }

            md = null;
        }

        // Same fallback as hashHex: an empty string when the algorithm cannot be loaded.
        if (md == null) {
            return "";
        }
        md.update(data.getBytes(), 0, data.length());
        return toHexString(md.digest());
    }

    public static String trimOrEmpty(String text) {
        // Null or empty gives an empty string; otherwise leading and trailing whitespace is
        // removed.
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }

    public static String buildKey(String host, IpType type) {
        // UNKNOWN is rejected with IllegalArgumentException, so every key carries a concrete type.
        if (type == IpType.UNKNOWN) {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 27));
        } else {
            StringBuilder buf = new StringBuilder();
            buf.append(host);
            switch (type) {
                case IPV4:
                    buf.append(StringDecoder.decodeString(new byte[]{}, 153));
                    buf.append(StringDecoder.decodeString(new byte[]{}, 26));
                    break;
                case IPV6:
                    buf.append(XorDecoder.decodeXor(new byte[]{}, 198));
                    buf.append(XorDecoder.decodeXor(new byte[]{}, 116));
                    break;
                // Any other IpType value takes its own pair of suffixes.
                default:
                    buf.append(StringDecoder.decodeString(new byte[]{}, 36));
                    buf.append(StringDecoder.decodeString(new byte[]{}, 1));
            }

            // The key is the network description, a separator, the host and the type suffixes, so
            // one host gets a different key on each network.
            String prefix = NetworkState.getNetworkDescription();
            return prefix + StringDecoder.decodeString(new byte[]{}, 185) + buf.toString();
        }
    }

    public static String[] splitItems(String strItems2) {
        // Null or empty input gives an empty array; otherwise String.split treats the separator as
        // a regex and drops trailing empty items.
        if (TextUtils.isEmpty(strItems2)) {
            return new String[0];
        } else {
            return strItems2.split(StringDecoder.decodeString(new byte[]{}, 172));
        }
    }

    public static boolean isValidDomain(String host) {
        try {
            if (!TextUtils.isEmpty(host)) {
                char[] chars = host.toCharArray();
                // Accepts 1 to 255 characters of ASCII letters, digits, dot and hyphen only; label
                // layout is not checked, so ".." passes and "a_b" fails.
                if (chars.length > 0 && chars.length <= 255) {
                    int length = chars.length;

                    for (int i = 0; i < length; ++i) {
                        char c = chars[i];
                        if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && (c < '0' || c > '9') && c != '.' && c != '-') {
                            return false;
                        }
                    }

                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean notMatchesAny(String content, String[] pattens) {
        // Empty content returns false, as if it matched; a null pattern list returns true.
        if (TextUtils.isEmpty(content)) {
            return false;
        } else if (pattens == null) {
            return true;
        } else {
            String[] items = pattens;
            int length = pattens.length;

            for (int i = 0; i < length; ++i) {
                String patten = items[i];
                if (!TextUtils.isEmpty(patten)) {
                    // An exact string match returns before any prefixing or regex work.
                    if (patten.equals(content)) {
                        return false;
                    }

                    if (patten.startsWith(XorDecoder.decodeXor(new byte[]{}, 29))) {
                        // Patterns starting with the marker get a prefix added before being used
                        // as a regex.
                        patten = XorDecoder.decodeXor(new byte[]{}, 180) + patten;
                    }

                    // String.matches needs the whole content to match, not just a substring.
                    if (content.matches(patten)) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    public static boolean filterIps(DnsCacheEntry entry, String[] regularIps) {
        // Null or invalid entries return false and are left untouched.
        if (entry != null && !entry.isInvalid()) {
            // With no patterns there is nothing to remove, so the entry is accepted unchanged.
            if (regularIps != null && regularIps.length != 0) {
                List<String> ipList = new ArrayList();
                String[] entryIps = entry.getIps();
                int ipCount = entryIps.length;

                for (int i = 0; i < ipCount; ++i) {
                    String ip = entryIps[i];
                    // Empty address strings are dropped from the result rather than tested.
                    if (!TextUtils.isEmpty(ip)) {
                        boolean isRegularIp = false;
                        String[] regularItems = regularIps;
                        int regularCount = regularIps.length;

                        for (int j = 0; j < regularCount; ++j) {
                            String regularItem = regularItems[j];
                            if (!TextUtils.isEmpty(regularItem)) {
                                if (regularItem.startsWith(XorDecoder.decodeXor(new byte[]{}, 124))) {
                                    regularItem = XorDecoder.decodeXor(new byte[]{}, 161) + regularItem;
                                }

                                // Unlike notMatchesAny, the marker prefix is added before the
                                // equality test too, so both tests use the adjusted pattern.
                                if (regularItem.equals(ip) || ip.matches(regularItem)) {
                                    isRegularIp = true;
                                    break;
                                }
                            }
                        }

                        if (!isRegularIp) {
                            ipList.add(ip);
                        }
                    }
                }

                // If every address was removed, the entry keeps its old IPs and false is returned.
                if (ipList.isEmpty()) {
                    return false;
                } else {
                    int ipSize = ipList.size();
                    String[] afterSet = new String[ipSize];

                    for (int iter = 0; iter < ipSize; ++iter) {
                        afterSet[iter] = ipList.get(iter);
                    }

                    // Surviving addresses keep their original order in the new array.
                    entry.setIps(afterSet);
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
