/*
 * Holds one parsed manifest component: its class name (kept by ComponentEntry), a theme resource
 * id and the intent filters collected for it, with toString joining the name and filter list
 * between decoded text pieces.
 */
package com.vivo.unionsdk.manifest;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ComponentInfo extends ComponentEntry {
    /**
     * getIntentFilters hands out this same list, so additions made through it skip the null check
     * in addIntentFilter.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<IntentFilter>();
    /**
     * Theme resource id; stays 0 until setTheme is called.
     */
    private int theme;

    public ComponentInfo(String className) {
        super(className);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        return new StringBuilder().append(XorDecoder.decodeXor(new byte[]{}, 84)).append(getName()).append(StringDecoder.decodeString(new byte[]{}, 160)).append(intentFilters).append(XorDecoder.decodeXor(new byte[]{}, 98)).toString();
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        // Null filters are dropped silently; others are kept in the order added.
        if (intentFilter != null) {
            intentFilters.add(intentFilter);
        }
    }
}
