package OOooo.oO0O0o0.OOooo.OOooo.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * A configuration read from an XML document: the text of each element, by the element's name.
 */
public class XmlElementMap {

    protected final Map<String, String> values = new HashMap<>();

    /** Reads every element that holds text; a document that can't be read leaves the map empty. */
    public static XmlElementMap parse(String xml) {
        XmlElementMap map = new XmlElementMap();
        map.read(xml);
        return map;
    }

    protected void read(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (type == XmlPullParser.TEXT && name != null && !parser.isWhitespace()) {
                    values.put(name, parser.getText().trim());
                } else if (type == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Exception e) {
            values.clear();
        }
    }

    public String getValue(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public String getString(String key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
