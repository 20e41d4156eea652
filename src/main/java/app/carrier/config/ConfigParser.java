package app.carrier.config;

import app.config.xml.XmlConfigParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A pay channel's fee information (its billing points), as the pay code names it: the parsed fee file of
 * app.config.xml.XmlConfigParser, whose entries it hands out as ConfigItems.
 */
public class ConfigParser extends XmlConfigParser {

    /** The billing point whose key is key, or null. */
    public ConfigItem findItemByKey(String key) {
        XmlConfigParser.ConfigEntry entry = key == null ? null : findFirstEntry(key);
        return entry == null ? null : new ConfigItem(entry);
    }

    public List<ConfigItem> getItems() {
        List<ConfigItem> items = new ArrayList<>();
        for (XmlConfigParser.ConfigEntry entry : getEntries()) {
            if (entry != null) {
                items.add(new ConfigItem(entry));
            }
        }
        return items;
    }

    /** One billing point: its key (id and pay code), price (index), name (label) and title (description). */
    public static class ConfigItem {
        private final XmlConfigParser.ConfigEntry entry;

        public ConfigItem(XmlConfigParser.ConfigEntry entry) {
            this.entry = entry;
        }

        public String getID() {
            return entry.getKey();
        }

        public String getCode() {
            return entry.getKey();
        }

        public int getType() {
            return entry.getIndex();
        }

        public String getName() {
            return entry.getLabel();
        }

        public String getValue() {
            return entry.getDescription();
        }

        @Override
        public String toString() {
            return entry.describe();
        }
    }
}
