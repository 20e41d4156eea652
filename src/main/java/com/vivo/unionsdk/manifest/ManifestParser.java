package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Xml;

import com.vivo.unionsdk.utils.LOG;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the SDK's manifest asset, an XML list of what the SDK asks of the app:
 * {@code <activity|receiver name use="required|forbidden|conflicting">} with {@code <intent-filter>}s of
 * {@code <action name>}, {@code <category name>}, {@code <data scheme host path>};
 * {@code <service|entry name use="required|forbidden">}; {@code <meta-data name value>};
 * {@code <resource type="a|b|c" name>}. Null when the asset is not readable.
 */
public final class ManifestParser {

    private ManifestParser() {
    }

    public static AppManifest parse(Context context, InputStream input) {
        AppManifest manifest = new AppManifest();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            ComponentInfo component = null;
            IntentFilter filter = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && "intent-filter".equals(parser.getName())) {
                    if (component != null) {
                        component.addIntentFilter(filter);
                    }
                    filter = null;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                String name = parser.getAttributeValue(null, "name");
                String use = parser.getAttributeValue(null, "use");
                if ("activity".equals(tag) || "receiver".equals(tag)) {
                    component = new ComponentInfo(name);
                    component.setKind("activity".equals(tag) ? ComponentEntry.KIND_ACTIVITY : ComponentEntry.KIND_RECEIVER);
                    if ("forbidden".equals(use)) {
                        manifest.getForbiddenComponents().add(component);
                    } else if ("conflicting".equals(use)) {
                        manifest.getConflictingComponents().add(component);
                    } else {
                        manifest.getComponents().add(component);
                    }
                } else if ("intent-filter".equals(tag)) {
                    filter = new IntentFilter();
                } else if (filter != null && "action".equals(tag)) {
                    filter.addAction(name);
                } else if (filter != null && "category".equals(tag)) {
                    filter.addCategory(name);
                } else if (filter != null && "data".equals(tag)) {
                    String scheme = parser.getAttributeValue(null, "scheme");
                    String host = parser.getAttributeValue(null, "host");
                    String path = parser.getAttributeValue(null, "path");
                    if (scheme != null) {
                        filter.addDataScheme(scheme);
                    }
                    if (host != null) {
                        filter.addDataAuthority(host, parser.getAttributeValue(null, "port"));
                    }
                    if (path != null) {
                        filter.addDataPath(path, 0);
                    }
                } else if ("service".equals(tag) || "entry".equals(tag)) {
                    ComponentEntry entry = new ComponentEntry(name);
                    entry.setKind("service".equals(tag) ? ComponentEntry.KIND_SERVICE : ComponentEntry.KIND_OTHER);
                    if ("forbidden".equals(use)) {
                        manifest.getForbiddenEntries().add(entry);
                    } else {
                        manifest.getRequiredEntries().add(entry);
                    }
                } else if ("meta-data".equals(tag)) {
                    manifest.getMetaDataItems().add(new MetaDataItem(name, parser.getAttributeValue(null, "value")));
                } else if ("resource".equals(tag)) {
                    String type = parser.getAttributeValue(null, "type");
                    if ("a".equals(type)) {
                        manifest.getResourceNamesA().add(name);
                    } else if ("b".equals(type)) {
                        manifest.getResourceNamesB().add(name);
                    } else {
                        manifest.getResourceNamesC().add(name);
                    }
                }
            }
            return manifest;
        } catch (Exception e) {
            LOG.e("ManifestParser", "unreadable manifest of " + context.getPackageName(), e);
            return null;
        }
    }
}
