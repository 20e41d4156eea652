/*
 * Decides whether a URL points at an allowed host. isAllowedUrl checks for one of two decoded
 * prefixes, builds a fixed two-entry host list and delegates to isAllowedHost, which rewrites
 * listed characters, parses the host and suffix-matches it against each entry. Any Exception
 * raised by that check is logged and turned into false.
 */
package com.vivo.unionsdk.u;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class b {
    /**
     * Maps each character that escapeUrl rewrites to its replacement text; the map is filled once
     * in the static block and only read afterwards.
     */
    private static final HashMap<Character, String> URI_ESCAPES;

    static {
        URI_ESCAPES = new HashMap<>();

        URI_ESCAPES.put('|', XorDecoder.decode(new byte[]{}, 65));

        URI_ESCAPES.put('>', XorDecoder.decode(new byte[]{}, 205));

        URI_ESCAPES.put('<', XorDecoder.decode(new byte[]{}, 170));

        // '%' is in the map too, so percent sequences already present in the input are rewritten
        // like any other listed character rather than left for URI to decode.
        URI_ESCAPES.put('%', StringDecoder.decode(new byte[]{}, 90));

        URI_ESCAPES.put('{', XorDecoder.decode(new byte[]{}, 221));

        URI_ESCAPES.put('}', XorDecoder.decode(new byte[]{}, 132));

        URI_ESCAPES.put('^', StringDecoder.decode(new byte[]{}, 106));

        URI_ESCAPES.put('`', XorDecoder.decode(new byte[]{}, 147));

        URI_ESCAPES.put(' ', XorDecoder.decode(new byte[]{}, 15));

        URI_ESCAPES.put('\"', XorDecoder.decode(new byte[]{}, 20));
    }

    /**
     * The URL must first start with a decoded prefix; a null url throws NullPointerException at
     * that check, and URISyntaxException from the parse is thrown to the caller. An empty hostList
     * yields false.
     */
    public static boolean isAllowedHost(String url, ArrayList<String> hostList) throws URISyntaxException {
        String urlPrefix = StringDecoder.decode(new byte[]{}, 251);

        if (!url.startsWith(urlPrefix)) {
            return false;
        }

        String decodedUrl = escapeUrl(url);
        URI uri = new URI(decodedUrl);
        // A URI with no host part gives null or empty here and is rejected just below.
        String host = uri.getHost();

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        String hostPrefix = XorDecoder.decode(new byte[]{}, 106);

        String domainPrefix = XorDecoder.decode(new byte[]{}, 177);

        String domainStart = XorDecoder.decode(new byte[]{}, 255);

        // A prefix goes in front of the host and, for entries lacking domainStart, in front of the
        // entry, so endsWith compares both in the same form; an entry already starting with
        // domainStart is used unchanged.
        String prefixedHost = hostPrefix + host;
        Iterator<String> it = hostList.iterator();
        
        while (it.hasNext()) {
            String domain = it.next();
            
            if (!domain.startsWith(domainStart)) {
                domain = domainPrefix + domain;
            }
            
            // The first matching entry wins; entries shorter than two characters never match, so a
            // one-character entry cannot accept every host that ends in that character.
            if (prefixedHost.endsWith(domain) && domain.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    // Заменяет символы, недопустимые в URI, на их экранированные формы
    private static String escapeUrl(String encodedUrl) {
        // Builds a new string one char at a time: listed characters become their mapped text and
        // all others are copied, so "a b" becomes "a", then the mapping for ' ', then "b".
        StringBuilder urlcontent = new StringBuilder();
        for (int x = 0; x < encodedUrl.length(); x++) {
            char feed = encodedUrl.charAt(x);
            if (URI_ESCAPES.containsKey(feed)) {
                urlcontent.append(URI_ESCAPES.get(feed));
            } else {
                urlcontent.append(feed);
            }
        }
        return urlcontent.toString();
    }

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String firstPrefix = XorDecoder.decode(new byte[]{}, 44);

        String secondPrefix = XorDecoder.decode(new byte[]{}, 11);

        if (!url.startsWith(firstPrefix) && !url.startsWith(secondPrefix)) {
            return false;
        }

        // The allow-list is rebuilt on every call from two decoded names.
        ArrayList<String> hostList = new ArrayList<>();

        String firstHost = StringDecoder.decode(new byte[]{}, 206);
        hostList.add(firstHost);

        String secondHost = XorDecoder.decode(new byte[]{}, 184);
        hostList.add(secondHost);

        try {
            return isAllowedHost(url, hostList);
        } catch (Exception e) {
            String tag = StringDecoder.decode(new byte[]{}, 91);

            String message = StringDecoder.decode(new byte[]{}, 105);

            LOG.e(tag, message, e);
            return false;
        }
    }
}
