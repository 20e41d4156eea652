package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

/** The javascript that adds an ad page's helper script (by url, with its name as id) to the page. */
public class ScriptBuilder {

    public static String build(Context context, String scriptUrl, String scriptName) {
        if (TextUtils.isEmpty(scriptUrl)) {
            return "";
        }
        String url = scriptUrl.replace("\\", "\\\\").replace("'", "\\'");
        String name = scriptName == null ? "" : scriptName.replace("\\", "\\\\").replace("'", "\\'");
        return "(function(){var s=document.createElement('script');s.src='" + url + "';s.id='" + name
                + "';document.head.appendChild(s);})();";
    }
}
