package com.vivo.advv.vaf.virtualview.loader;

import android.util.SparseArray;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public class StringLoader {
    private final SparseArray<String> strings = new SparseArray<>();

    /** Attribute names are keyed by their hash code, as the templates store them. */
    public int getStringId(String value, boolean create) {
        if (value == null) {
            return 0;
        }
        int id = value.hashCode();
        if (create || strings.get(id) == null) {
            strings.put(id, value);
        }
        return id;
    }

    public String getString(int id) {
        return strings.get(id);
    }
}
