/*
 * Loads a configuration file and parses its XML into two collections. parse reads the text through
 * readFile, which tries the app's private files first and then the bundled assets. Each top-level
 * tag holding text goes into values under its tag name. Blocks under one decoded tag name become
 * ConfigEntry objects in entries, with recognised child tags filling their fields. The find
 * methods then search entries by key, and by key and index. Both collections keep growing across
 * repeated parse calls.
 */
package app.config.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Responsible for loading the Xml configuration file information.
 */
public class XmlConfigParser {


    /**
     * Keys are tag names and values are trimmed text. A later tag with the same name overwrites an
     * earlier one.
     */
    public HashMap<String, String> values = new HashMap<>();
    /**
     * Entries are appended in document order and never removed, so calling parse twice keeps the
     * first file's entries too.
     */
    public List<ConfigEntry> entries = new ArrayList<>();
    /**
     * Raw text of the last file read successfully. It stays null until parse reads one.
     */
    public String content = null;

    /**
     * Returns null rather than an empty list when nothing matches. k must be non-null because
     * equals is called on it.
     */
    public List<ConfigEntry> findEntries(String k) {
        List<ConfigEntry> lst = null;
        for (ConfigEntry e : entries) {
            if (e != null && k.equals(e.getKey())) {
                if (lst == null) {
                    lst = new ArrayList<>();
                }
                lst.add(e);
            }
        }

        return lst;
    }

    /**
     * Returns the first entry matching both key and index, or null when none does.
     */
    public ConfigEntry findEntry(String k, int idx) {
        for (ConfigEntry e : entries) {
            if (e != null && k.equals(e.getKey()) && e.getIndex() == idx) {
                return e;
            }
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public void parse(Context ctx, String filename) {
        XmlPullParser p = null;
        try {
            p = Xml.newPullParser();
            String c = readFile(ctx, filename);
            if (c == null) {
                return;
            }
            // The text is stored before parsing starts, so getContent returns it even if parsing
            // later throws.
            content = c;
            p.setInput(new StringReader(c));
            ConfigEntry e = null;
            int type = p.getEventType();
            // Here type always holds the current event. Branches that have already advanced the
            // parser use continue so that this loop does not skip an event.
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String t = p.getName();
                    // The parser advances now, so type is the event after the start tag. The text
                    // check below depends on this.
                    type = p.next();
                    // A tag with this name is passed over. Because the next event has already been
                    // fetched, its child tags are then handled as top-level tags.
                    if (StringDecoder.decode(new byte[]{}, 156).equals(t)) {
                        continue;
                    }


                    if (StringDecoder.decode(new byte[]{}, 7).equals(t)) {
                        // Cleared so each block builds its own entry instead of adding fields to
                        // the previous one.
                        e = null;
                        // read the entry's child tags until its closing tag
                        while (type != XmlPullParser.END_DOCUMENT) {
                            if (type == XmlPullParser.START_TAG) {
                                String name = p.getName();
                                // A child counts only when its very next event is text. This
                                // call's result is not stored in type, and the next() at the
                                // bottom of the loop moves one more event past it.
                                if (p.next() == XmlPullParser.TEXT) {
                                    String s = p.getText();
                                    if (s != null) {
                                        s = s.trim();
                                        // The entry is created on the first text child, so a block
                                        // with no text children adds nothing. A child with an
                                        // unrecognised name still creates an entry, which keeps
                                        // its defaults.
                                        if (e == null) {
                                            e = new ConfigEntry();
                                        }

                                        if (ByteStringDecoder.decode(new byte[]{}, 219).equals(name)) {
                                            e.setKey(s);
                                        } else if (ByteStringDecoder.decode(new byte[]{}, 124).equals(name)) {
                                            // Text that is not a number makes parseInt, or
                                            // parseFloat below, throw. The outer catch then ends
                                            // the whole parse, and any entries already added stay
                                            // in the list.
                                            e.setIndex(Integer.parseInt(s));
                                        } else if (StringDecoder.decode(new byte[]{}, 169).equals(name)) {
                                            e.setLabel(s);
                                        } else if (StringDecoder.decode(new byte[]{}, 118).equals(name)) {
                                            e.setDescription(s);
                                        } else if (ByteStringDecoder.decode(new byte[]{}, 211).equals(name)) {
                                            e.setWeight(Float.parseFloat(s));
                                        }
                                    }
                                }
                            } else if (type == XmlPullParser.END_TAG) {
                                String tg = p.getName();
                                // The closing tag with this name ends the block, and the entry is
                                // added only if some child supplied text.
                                if (StringDecoder.decode(new byte[]{}, 153).equals(tg)) {
                                    if (e != null) {
                                        entries.add(e);
                                    }
                                    break;
                                }
                            }
                            type = p.next();
                        }
                        // After the break, type is that END_TAG, so the outer loop advances past
                        // it at its bottom step.
                        continue;
                    }

                    // For example, a start tag named t followed by the text "  a " stores t → "a"
                    // in values.
                    if (type == XmlPullParser.TEXT) {
                        String s = p.getText();
                        if (s != null) {
                            s = s.trim();
                            values.put(t, s);
                        }
                    }

                    continue;
                }
                type = p.next();
            }
        } catch (Exception e) {
            // Any failure, from reading, XML or number parsing, is only logged. Fields filled
            // before the failure keep their values.
            String s = e.toString();
            Log.e(StringDecoder.decode(new byte[]{}, 69), s);
        }
    }

    /**
     * Same match rule as findEntries but stops at the first hit. It returns null when there is
     * none, and k must be non-null.
     */
    public ConfigEntry findFirstEntry(String k) {
        for (ConfigEntry e : entries) {
            if (e != null && k.equals(e.getKey())) {
                return e;
            }
        }
        return null;
    }

    public List<ConfigEntry> getEntries() {
        return entries;
    }

    /**
     * Returns the whole file as a String, or null when neither source can be opened.
     */
    public final String readFile(Context ctx, String filename) {
        try {
            FileInputStream fis = ctx.openFileInput(filename);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buf = new byte[fis.available()];
            fis.read(buf);
            fis.close();
            // Bytes are decoded with the platform default charset.
            return new String(buf);
        } catch (IOException e) {
            // not in the app's files, fall back to the assets
        }

        // This is reached only when the private files directory could not supply the file.
        try {
            InputStream is = ctx.getAssets().open(filename);
            byte[] buf = new byte[is.available()];
            is.read(buf);
            is.close();
            return new String(buf);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }


    public int getEntryCount() {
        return entries.size();
    }

    /**
     * Fields not present in a block keep these defaults: key null, index 0, empty label and
     * description, and weight 0.
     */
    public static class ConfigEntry {
        public String key;
        public String label = "";
        public String description = "";
        public int index;
        public float weight = 0;


        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Concatenates every field between decoded text fragments, producing a readable dump of
         * the entry.
         */
        public String describe() {
            return ByteStringDecoder.decode(new byte[]{}, 105) + key +
                    StringDecoder.decode(new byte[]{}, 153) + index +
                    StringDecoder.decode(new byte[]{}, 13) + label +
                    ByteStringDecoder.decode(new byte[]{}, 38) + description +
                    ByteStringDecoder.decode(new byte[]{}, 201) + weight +
                    StringDecoder.decode(new byte[]{}, 11);
        }

        public String getDescription() {
            return description;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getIndex() {
            return index;
        }

        public String getLabel() {
            return label;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
