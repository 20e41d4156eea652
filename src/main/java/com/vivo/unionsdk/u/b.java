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
    private static final HashMap<Character, String> OooO00o;

    static {
        OooO00o = new HashMap<>();

        OooO00o.put('|', XorDecoder.decode(new byte[]{}, 65));

        OooO00o.put('>', XorDecoder.decode(new byte[]{}, 205));

        OooO00o.put('<', XorDecoder.decode(new byte[]{}, 170));

        OooO00o.put('%', StringDecoder.decode(new byte[]{}, 90));

        OooO00o.put('{', XorDecoder.decode(new byte[]{}, 221));

        OooO00o.put('}', XorDecoder.decode(new byte[]{}, 132));

        OooO00o.put('^', StringDecoder.decode(new byte[]{}, 106));

        OooO00o.put('`', XorDecoder.decode(new byte[]{}, 147));

        OooO00o.put(' ', XorDecoder.decode(new byte[]{}, 15));

        OooO00o.put('\"', XorDecoder.decode(new byte[]{}, 20));
    }

    public static boolean OooO00o(String url, ArrayList<String> hostList) throws URISyntaxException {
        String urlPrefix = StringDecoder.decode(new byte[]{}, 251);

        if (!url.startsWith(urlPrefix)) {
            return false;
        }

        String decodedUrl = OooO0O0(url);
        URI uri = new URI(decodedUrl);
        String host = uri.getHost();

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        String hostPrefix = XorDecoder.decode(new byte[]{}, 106);

        String domainPrefix = XorDecoder.decode(new byte[]{}, 177);

        String domainStart = XorDecoder.decode(new byte[]{}, 255);

        String prefixedHost = hostPrefix + host;
        Iterator<String> it = hostList.iterator();
        
        while (it.hasNext()) {
            String domain = it.next();
            
            if (!domain.startsWith(domainStart)) {
                domain = domainPrefix + domain;
            }
            
            if (prefixedHost.endsWith(domain) && domain.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    // Заменяет символы, недопустимые в URI, на их экранированные формы
    private static String OooO0O0(String encodedUrl) {
        StringBuilder urlcontent = new StringBuilder();
        for (int x = 0; x < encodedUrl.length(); x++) {
            char feed = encodedUrl.charAt(x);
            if (OooO00o.containsKey(feed)) {
                urlcontent.append(OooO00o.get(feed));
            } else {
                urlcontent.append(feed);
            }
        }
        return urlcontent.toString();
    }

    public static boolean OooO00o(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String firstPrefix = XorDecoder.decode(new byte[]{}, 44);

        String secondPrefix = XorDecoder.decode(new byte[]{}, 11);

        if (!url.startsWith(firstPrefix) && !url.startsWith(secondPrefix)) {
            return false;
        }

        ArrayList<String> hostList = new ArrayList<>();

        String firstHost = StringDecoder.decode(new byte[]{}, 206);
        hostList.add(firstHost);

        String secondHost = XorDecoder.decode(new byte[]{}, 184);
        hostList.add(secondHost);

        try {
            return OooO00o(url, hostList);
        } catch (Exception e) {
            String tag = StringDecoder.decode(new byte[]{}, 91);

            String message = StringDecoder.decode(new byte[]{}, 105);

            LOG.e(tag, message, e);
            return false;
        }
    }
}
