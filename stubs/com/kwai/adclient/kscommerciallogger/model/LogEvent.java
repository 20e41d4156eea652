package com.kwai.adclient.kscommerciallogger.model;

import org.json.JSONObject;

/**
 * Stand-in for the Kuaishou commercial logger's record (outside code): a tag, its category and
 * sub-category, where it comes from, when, and its payload and extra data as JSON.
 */
public class LogEvent {

    public enum Category {
        ERROR("error"), EVENT("event"), PERFORMANCE("performance");

        public final String value;

        Category(String value) {
            this.value = value;
        }
    }

    public enum SubCategory {
        API("api"), NETWORK("network"), OTHER("other");

        public final String value;

        SubCategory(String value) {
            this.value = value;
        }
    }

    public enum Source {
        SDK("sdk"), HOST("host");

        private final String value;

        Source(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String className;
    private final String tag;
    private final Category category;
    private final SubCategory subCategory;
    private final Source source;
    private final long time;
    private final JSONObject payload;
    private final JSONObject extra;

    public LogEvent(String className, String tag, Category category, SubCategory subCategory, Source source,
                    JSONObject payload, JSONObject extra) {
        this.className = className;
        this.tag = tag;
        this.category = category;
        this.subCategory = subCategory;
        this.source = source;
        this.time = System.currentTimeMillis();
        this.payload = payload;
        this.extra = extra;
    }

    public String getClassName() {
        return className;
    }

    public String getTag() {
        return tag;
    }

    public Category getCategory() {
        return category;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public Source getSource() {
        return source;
    }

    public long getTime() {
        return time;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public JSONObject getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return tag + " " + (category == null ? "" : category.value) + " " + payload;
    }
}
