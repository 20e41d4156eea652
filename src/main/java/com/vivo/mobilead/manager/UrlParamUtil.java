package com.vivo.mobilead.manager;

/** Fills a placeholder of a report url template with its value. */
public class UrlParamUtil {

    public static String replaceTemplate(String url, String key, String value) {
        if (url == null || key == null || key.isEmpty() || value == null) {
            return url;
        }
        return url.replace(key, value);
    }
}
