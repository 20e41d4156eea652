/*
 * Binds fields of a subclass to a SharedPreferences file through reflection. Each field with
 * PrefField and a non-empty key becomes a PrefEntry holding the field, a type code and the field's
 * initial value, which serves as the default when the key is absent. readAll copies stored values
 * into the fields, decrypting String entries of the encrypt group. apply and commit go the other
 * way, writing live field values of one group or of every group through an editor and encrypting
 * non-empty encrypted Strings. readAll must run before apply or commit, because until then no
 * entries exist and nothing is written.
 */
package com.vivo.httpdns.cache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.util.AesCrypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class SharedPrefsBase {
    private static final String TAG = null;

    /**
     * Type codes assigned in sequence from 0 to 7; getClassType maps field types to them, and read
     * and write switch on them, so a code without a case there is neither read nor written.
     */
    private static final int TYPE_Un_know = 0;
    private static final int TYPE_String = TYPE_Un_know + 1;
    private static final int TYPE_boolean = TYPE_String + 1;
    private static final int TYPE_short = TYPE_boolean + 1;
    private static final int TYPE_int = TYPE_short + 1;
    private static final int TYPE_long = TYPE_int + 1;
    private static final int TYPE_float = TYPE_long + 1;
    private static final int TYPE_StringSet = TYPE_float + 1;

    /**
     * Default group for PrefField: values are stored exactly as they are in the field.
     */
    private static final int GROUP_PRIORITY = 0;

    /**
     * 加密写入
     */
    public static final int GROUP_ENCRYPT = 1;

    /**
     * 所有组都写入
     */
    private static final int GROUP_ALL = -1;

    /**
     * 锁
     */
    private final Object mLock = new Object();

    public Context mContext;
    /**
     * Stays null when the no-argument constructor is used.
     */
    private SharedPreferences mPreference;
    /**
     * Maps each preferences key to its entry and is built lazily by the first readAll; while it is
     * null, update returns null and toString lists no fields.
     */
    private Map<String, PrefEntry> mKeyValues;
    private String mFileName;
    /**
     * Set at the end of the first readAll; after that, readAll returns without reading, even when
     * forced.
     */
    private boolean mFetchDefaultValue;

    /**
     * value is the preferences key, and fields with an empty key are ignored; group picks plain or
     * GROUP_ENCRYPT handling, and encryption only ever applies to String fields.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface PrefField {
        int group() default (GROUP_PRIORITY);
        String value() default ("");
    }

    /**
     * Base name of the preferences file; the nearest annotated class up the hierarchy wins.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface EntryName {
        String value() default ("");
    }

    /**
     * value is the default handed to read: the field's value when the class was first scanned, or
     * its value at a forced readAll.
     */
    public static class PrefEntry {
        private final int group;
        private final Field field;
        private final int type;
        private Object value;

        private PrefEntry(int inGroup, Field inField, int inType, Object inValue) {
            this.group = inGroup;
            this.field = inField;
            this.type = inType;
            this.value = inValue;
        }

        public static Object getValue(PrefEntry entry) {
            return entry.value;
        }

        public static Field getField(PrefEntry entry) {
            return entry.field;
        }

        public static int getType(PrefEntry entry) {
            return entry.type;
        }

        public static int getGroup(PrefEntry entry) {
            return entry.group;
        }

        /**
         * Returns the value it stored, so a caller can assign and use it in one expression.
         */
        public static Object setValue(PrefEntry entry, Object inValue) {
            entry.value = inValue;
            return inValue;
        }
    }

    /**
     * Leaves context, file name and preferences all unset.
     */
    public SharedPrefsBase() {
    }

    /**
     * The file name is entryName, the separator and configName joined when both are non-empty (for
     * example "dns" and "main" give the two names around the separator), configName alone when
     * there is no entry name, or entryName alone when configName is empty. An empty result throws
     * IllegalAccessError before any preferences are opened.
     */
    public SharedPrefsBase(Context context, String configName) {
        mContext = context;
        mFetchDefaultValue = false;
        String entryName = getEntryName();
        if (!TextUtils.isEmpty(configName)) {
            if (!TextUtils.isEmpty(entryName)) {
                mFileName = entryName + XorDecoder.decodeXor(new byte[]{}, 71) + configName;
            } else {
                mFileName = configName;
            }
        } else {
            mFileName = entryName;
        }

        if (TextUtils.isEmpty(mFileName)) {
            throw new IllegalAccessError(StringDecoder.decodeString(new byte[]{}, 153));
        }
        mPreference = mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
    }

    /**
     * Builds an editor but does not save it. For each entry in the requested group, or every entry
     * for GROUP_ALL, it reads the live field value and writes it. Empty encrypted Strings and
     * Strings that fail to encrypt are skipped, so whatever the file already holds for them stays.
     * Callers hold mLock; the method returns null if readAll never ran.
     */
    private SharedPreferences.Editor update(final int inStoreType) {
        if (mKeyValues != null) {
            SharedPreferences.Editor editor = mPreference.edit();
            for (Map.Entry<String, PrefEntry> entry : mKeyValues.entrySet()) {
                String key = entry.getKey();
                PrefEntry item = entry.getValue();
                if (inStoreType == GROUP_ALL || PrefEntry.getGroup(item) == inStoreType) {
                    Object value = get(PrefEntry.getField(item));
                    // Only String entries of GROUP_ENCRYPT are encrypted; other types in that
                    // group are written in plain form.
                    if (value != null && PrefEntry.getGroup(item) == GROUP_ENCRYPT && PrefEntry.getType(item) == TYPE_String) {
                        if (TextUtils.isEmpty((String) value)) {
                            continue;
                        }
                        try {
                            value = AesCrypto.encryptAes((String) value, StringDecoder.decodeString(new byte[]{}, 74), StringDecoder.decodeString(new byte[]{}, 114));
                        } catch (Exception e) {
                            if (HttpDnsLogger.isVerboseLog) {
                                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 58), XorDecoder.decodeXor(new byte[]{}, 118) + PrefEntry.getField(item).getName(), e);
                            }
                            continue;
                        }
                    }
                    write(editor, key, PrefEntry.getType(item), value);
                }
            }
            return editor;
        }
        return null;
    }

    /**
     * Values arrive boxed from Field.get and are cast by type code; a code with no case writes
     * nothing.
     */
    private void write(SharedPreferences.Editor editor, String key, int type, Object value) {
        switch (type) {
            case TYPE_String:
                editor.putString(key, (String) value);
                break;
            case TYPE_boolean:
                editor.putBoolean(key, (boolean) value);
                break;
            case TYPE_short:
            case TYPE_int:
                editor.putInt(key, (int) value);
                break;
            case TYPE_long:
                editor.putLong(key, (long) value);
                break;
            case TYPE_float:
                editor.putFloat(key, (float) value);
                break;
            case TYPE_StringSet:
                editor.putStringSet(key, (Set<String>) value);
                break;
        }
    }

    /**
     * Under mLock, the first call builds the entries, then reads each key using the entry's value
     * as the default and assigns the result to the field. With isForce, the current field values
     * first replace the recorded defaults, so a missing key keeps whatever the field holds now.
     */
    public SharedPrefsBase readAll(boolean isForce) {
        synchronized (mLock) {
            if (mKeyValues == null) {
                mKeyValues = initKeyParams();
            }
            if (!mFetchDefaultValue) {
                for (Map.Entry<String, PrefEntry> entry : mKeyValues.entrySet()) {
                    String key = entry.getKey();
                    PrefEntry item = entry.getValue();
                    if (isForce) {
                        PrefEntry.setValue(item, get(PrefEntry.getField(item)));
                    }
                    Object data = read(key, PrefEntry.getType(item), PrefEntry.getValue(item));
                    // This is a reference comparison: a missing String key returns the default
                    // object itself, so a default is never passed to decryption.
                    if (data != null && data != PrefEntry.getValue(item)) {
                        if (PrefEntry.getGroup(item) == GROUP_ENCRYPT && PrefEntry.getType(item) == TYPE_String) {
                            try {
                                data = AesCrypto.decryptAes((String) data, StringDecoder.decodeString(new byte[]{}, 141), StringDecoder.decodeString(new byte[]{}, 23));
                            } catch (Exception e) {
                                if (HttpDnsLogger.isVerboseLog) {
                                    HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 255), StringDecoder.decodeString(new byte[]{}, 232) + PrefEntry.getField(item).getName(), e);
                                }
                                // If decryption fails the field is left unchanged, rather than
                                // being set to the ciphertext.
                                continue;
                            }
                        }
                    }
                    set(PrefEntry.getField(item), data);
                }
                mFetchDefaultValue = true;
            }
        }
        return this;
    }

    /**
     * Returns the stored value for key as the type code dictates, or inDefaultValue when the key
     * is missing; an unknown code returns null.
     */
    private Object read(final String key, final int type, final Object inDefaultValue) {
        Object outValue = null;
        switch (type) {
            case TYPE_String:
                outValue = mPreference.getString(key, (String) inDefaultValue);
                break;
            case TYPE_boolean:
                outValue = mPreference.getBoolean(key, (boolean) inDefaultValue);
                break;
            case TYPE_short:
                outValue = mPreference.getInt(key, (int) inDefaultValue);
                break;
            case TYPE_int:
                try {
                    outValue = mPreference.getInt(key, (int) inDefaultValue);
                } catch (ClassCastException e) {
                    if (HttpDnsLogger.isVerboseLog) {
                        String errorMsg = StringDecoder.decodeString(new byte[]{}, 10) + key + StringDecoder.decodeString(new byte[]{}, 137) + type;
                        HttpDnsLogger.warn(XorDecoder.decodeXor(new byte[]{}, 183), errorMsg, e);
                    }
                    // The key holds a value of another type, such as a long, so getInt threw
                    // ClassCastException; the value is re-read with getLong. An Integer default is
                    // widened (7 becomes 7L), a Long default is used as is, and anything else
                    // falls back to 0.
                    long defaultVaule;
                    if (inDefaultValue instanceof Integer) {
                        defaultVaule = ((Integer) inDefaultValue).longValue();
                    } else if (inDefaultValue instanceof Long) {
                        defaultVaule = (Long) inDefaultValue;
                    } else {
                        defaultVaule = 0;
                    }
                    outValue = mPreference.getLong(key, defaultVaule);
                }
                break;
            case TYPE_long:
                try {
                    outValue = mPreference.getLong(key, (long) inDefaultValue);
                } catch (ClassCastException e) {
                    if (HttpDnsLogger.isVerboseLog) {
                        String errorMsg = XorDecoder.decodeXor(new byte[]{}, 223) + key + XorDecoder.decodeXor(new byte[]{}, 254) + type;
                        HttpDnsLogger.warn(StringDecoder.decodeString(new byte[]{}, 60), errorMsg, e);
                    }
                    // Mirror case for a long field whose key holds an int: a Long default is
                    // narrowed by intValue(), so 2^32 + 5 becomes 5.
                    int defaultValue;
                    if (inDefaultValue instanceof Long) {
                        defaultValue = ((Long) inDefaultValue).intValue();
                    } else if (inDefaultValue instanceof Integer) {
                        defaultValue = (Integer) inDefaultValue;
                    } else {
                        defaultValue = 0;
                    }
                    outValue = mPreference.getInt(key, defaultValue);
                }
                break;
            case TYPE_float:
                outValue = mPreference.getFloat(key, (float) inDefaultValue);
                break;
            case TYPE_StringSet:
                outValue = mPreference.getStringSet(key, (Set<String>) inDefaultValue);
                break;
        }

        return outValue;
    }

    public void apply() {
        apply(GROUP_ALL);
    }

    /**
     * Writes asynchronously through Editor.apply; does nothing when readAll has not yet run.
     */
    public void apply(int inStoreType) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(inStoreType);
            if (editor != null) {
                editor.apply();
            }
        }
    }

    public boolean commit() {
        return commit(GROUP_ALL);
    }

    /**
     * Writes synchronously; returns false both when the write fails and when readAll has not yet
     * run.
     */
    public boolean commit(int inStoreType) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(inStoreType);
            if (editor != null) {
                return editor.commit();
            } else {
                return false;
            }
        }
    }

    public SharedPrefsBase readAll() {
        return readAll(false);
    }

    /**
     * Walks from the runtime class up to, but not including, SharedPrefsBase, collecting annotated
     * fields that have a non-empty key. Each field's current value becomes its default. A key
     * declared twice anywhere in the hierarchy throws IllegalArgumentException, and a field of
     * unsupported type throws from getClassType.
     */
    private Map<String, PrefEntry> initKeyParams() {
        Class clazz = this.getClass();
        Map<String, PrefEntry> entries = new HashMap<>();
        while (clazz != null && clazz != SharedPrefsBase.class) {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(PrefField.class)) {
                    PrefField fieldAnn = field.getAnnotation(PrefField.class);
                    String key = fieldAnn.value();
                    int groupAnn = fieldAnn.group();
                    if (!TextUtils.isEmpty(key)) {
                        if (entries.containsKey(key)) {
                            throw new IllegalArgumentException(XorDecoder.decodeXor(new byte[]{}, 107) + key + StringDecoder.decodeString(new byte[]{}, 164));
                        } else {
                            int type = getClassType(field.getType());
                            PrefEntry item = new PrefEntry(groupAnn, field, type, get(field));
                            entries.put(key, item);
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return entries;
    }

    /**
     * Matches exact types only: boxed types such as Integer, and declared Set subtypes such as
     * HashSet, are rejected with IllegalArgumentException naming the type.
     */
    private int getClassType(Class<?> fieldType) {
        if (fieldType == String.class) {
            return TYPE_String;
        } else if (fieldType == boolean.class) {
            return TYPE_boolean;
        } else if (fieldType == short.class) {
            return TYPE_short;
        } else if (fieldType == int.class) {
            return TYPE_int;
        } else if (fieldType == long.class) {
            return TYPE_long;
        } else if (fieldType == float.class) {
            return TYPE_float;
        } else if (fieldType == Set.class) {
            return TYPE_StringSet;
        } else {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 138) + fieldType.getName());
        }
    }

    public String toString() {
        return toStringInner(false);
    }

    public String toSimpleString() {
        return toStringInner(true);
    }

    /**
     * Makes the field accessible and swallows every failure, so a value of the wrong type leaves
     * the field unchanged.
     */
    private void set(final Field key, Object value) {
        try {
            key.setAccessible(true);
            key.set(this, value);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns null on any reflection failure.
     */
    private Object get(final Field key) {
        Object obj = null;
        try {
            key.setAccessible(true);
            obj = key.get(this);
        } catch (Throwable e) {
        }
        return obj;
    }

    /**
     * Lists each entry as its field name, then its key unless simple, then the live field value,
     * in the map's unspecified order; the full form also appends the file name. Before readAll
     * only the surrounding text is produced, and mLock is not held while reading.
     */
    private String toStringInner(boolean inSimple) {
        StringBuilder result = new StringBuilder(StringDecoder.decodeString(new byte[]{}, 94));
        if (mKeyValues != null) {
            for (Map.Entry<String, PrefEntry> entry : mKeyValues.entrySet()) {
                String key = entry.getKey();
                PrefEntry item = entry.getValue();
                result.append(PrefEntry.getField(item).getName());
                if (!inSimple) {
                    result.append(XorDecoder.decodeXor(new byte[]{}, 14));
                    result.append(key);
                }
                result.append(XorDecoder.decodeXor(new byte[]{}, 176));
                Object value = get(PrefEntry.getField(item));
                if (!(value instanceof Set)) {
                    result.append(value);
                } else {
                    result.append(value.toString());
                }
                result.append(XorDecoder.decodeXor(new byte[]{}, 96));
            }
        }
        result.append(XorDecoder.decodeXor(new byte[]{}, 125));

        if (!inSimple) {
            result.append(XorDecoder.decodeXor(new byte[]{}, 177));
            result.append(mFileName);
            result.append(StringDecoder.decodeString(new byte[]{}, 113));
        }
        return result.toString();
    }

    /**
     * Checks the runtime class first, then each superclass, stopping before SharedPrefsBase; with
     * no EntryName anywhere it returns "", so the file name then comes from configName alone.
     */
    private String getEntryName() {
        Class sub = this.getClass();
        while (true) {
            if (sub.isAnnotationPresent(EntryName.class)) {
                EntryName cfg = (EntryName) sub.getAnnotation(EntryName.class);
                if (cfg != null) {
                    return cfg.value();
                }
            }
            sub = sub.getSuperclass();
            if (sub == null || sub == SharedPrefsBase.class) {
                break;
            }
        }
        return "";
    }
}
