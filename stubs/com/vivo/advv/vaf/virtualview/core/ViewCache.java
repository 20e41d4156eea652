package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public class ViewCache {
    /** An attribute whose value is an expression, bound when data comes. */
    public static class Item {
        public final ViewBase view;
        public final int key;
        public final String value;
        public final int valueType;

        Item(ViewBase view, int key, String value, int valueType) {
            this.view = view;
            this.key = key;
            this.value = value;
            this.valueType = valueType;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int valueType) {
        items.add(new Item(view, key, value, valueType));
    }

    public List<Item> getItems() {
        return items;
    }
}
