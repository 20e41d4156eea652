/*
 * Resolves string configuration values per package by querying an ordered list of sources and
 * returning the first non-empty value. The preference source first imports a JSON file into
 * SharedPreferences, but only when a CRC32 checksum taken from the file name matches the file
 * content. The file source parses a JSON file directly. The manager is a lazily created singleton,
 * and init must supply a Context before lookups; until then every lookup returns the default. Each
 * package's source list is created on its first lookup and kept in a map, so each source's loaded
 * flags and caches persist across calls.
 */
package com.vivo.ic.dm.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * 配置管理类，依次从SharedPreference和配置文件中查找配置，均未找到时返回默认值
     */
    private Context context;
    /**
     * Set once by getInstance and shared by all callers.
     */
    private static ConfigManager instance;

    private static final String tag = StringDecoder.decodeString(new byte[]{}, 87);
    private static final String secondaryTag = XorDecoder.decodeXor(new byte[]{}, 121);

    private static final String nullValue = null;

    private static final String fileSuffix = StringDecoder.decodeString(new byte[]{}, 233);

    private static final String prefsSuffix = StringDecoder.decodeString(new byte[]{}, 175);

    private static final String keyPrefix = XorDecoder.decodeXor(new byte[]{}, 245);

    private static final String sourceKey = XorDecoder.decodeXor(new byte[]{}, 34);

    private static final String sourceValue = XorDecoder.decodeXor(new byte[]{}, 151);

    private static final String separator = StringDecoder.decodeString(new byte[]{}, 121);

    /**
     * Package name to ordered source list; filled lazily and never cleared, so source objects and
     * their cached state live as long as the manager.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;


    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating one.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return tag;
    }

    private ConfigManager() {
    }

    /**
     * Keeps the application context rather than the caller's, so a short-lived component is not
     * retained; a null argument is logged and leaves any earlier context in place.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(tag, XorDecoder.decodeXor(new byte[]{}, 164));
            return;
        }
        this.context = context.getApplicationContext();
    }


    /**
     * Looks up the key under a fixed decoded package name instead of the caller's own package.
     */
    public String getString(String key, String defaultValue) {
        return getStringForPackage(key, defaultValue, StringDecoder.decodeString(new byte[]{}, 247));
    }

    /**
     * Synchronized because the source map and each source's lazy state are mutated here without
     * other locking.
     */
    public synchronized String getStringForPackage(String key, String defaultValue, String pkgName) {
        if (context == null) {
            Log.e(tag, StringDecoder.decodeString(new byte[]{}, 185));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(tag, XorDecoder.decodeXor(new byte[]{}, 52));
            return defaultValue;
        }
        // A null package name means the application's own package.
        String targetPkg = pkgName == null ? context.getPackageName() : pkgName;
        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<>();
        }
        Log.d(tag, XorDecoder.decodeXor(new byte[]{}, 161) + sourcesByPackage.size());
        List<ConfigSource> sources = sourcesByPackage.get(targetPkg);
        // Preference source first, file source second; querySources stops at the first non-empty
        // hit, so a key present in both yields the preference value.
        if (sources == null) {
            sources = new ArrayList<>() ;
            sources.add(new PreferenceConfigSource(targetPkg));
            sources.add(new FileConfigSource(targetPkg));
            sourcesByPackage.put(targetPkg,sources);
        }
        String value = querySources(key, sources);
        // An empty result means no source had the key, so a config entry can never supply an empty
        // value.
        return TextUtils.isEmpty(value) || "".equals(value) ? defaultValue : value;
    }

    /**
     * Calling isAvailable before get matters: for the preference source it performs the import, so
     * its values are visible to the following get; returns "" rather than null when nothing
     * matched.
     */
    private String querySources(String key, List<ConfigSource> configSources) {
        String value = null;
        for (ConfigSource configSource : configSources) {
            if (!configSource.isAvailable()) {
                continue;
            }
            value = configSource.get(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }
        return TextUtils.isEmpty(value) ? "" : value;
    }


    /**
     * Copies a checksummed JSON file into SharedPreferences at most once per instance, then
     * answers lookups from those preferences.
     */
    public class PreferenceConfigSource extends BaseSource implements ConfigSource {
        private boolean loaded = false;
        private Map<String, ?> cache;

        public PreferenceConfigSource(String pkgName) {
            super(pkgName);
        }

        private void loadFromPreferences() {
            if (loaded) {
                return;
            }
            // Set before any work, so a failed import is not retried by this instance.
            loaded = true;
            File dir = new File(StringDecoder.decodeString(new byte[]{}, 24));
            File matchFile = null;
            if (dir.exists()) {
                // Matches files whose path ends with the package name; only the first match from
                // listFiles is used.
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        if (file == null) {
                            return false;
                        }
                        String path = file.getPath();
                        return !TextUtils.isEmpty(path) && path.endsWith(packageName);
                    }
                });
                if (files != null && files.length > 0) {
                    matchFile = files[0];
                }
            }

            if (matchFile == null) {
                return;
            }
            if (!matchFile.exists()) {
                return;
            }

            String name = matchFile.getName();
            int index = name.lastIndexOf(packageName);
            // Requires a non-empty prefix before the package name; for a file named "abc123com.x"
            // and package "com.x", index is 6 and the prefix is "abc123".
            if (index <= 0) {
                return;
            }
            try {
                SharedPreferences sp = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(XorDecoder.decodeXor(new byte[]{}, 232), Context.MODE_PRIVATE);
                final String md5 = name.substring(0, index);
                // The saved checksum is stored per package, so each package's file is imported
                // independently.
                String sourceMd5 = sp.getString(XorDecoder.decodeXor(new byte[]{}, 126) + packageName, "");
                if (sourceMd5.equals(md5)) {
                    // 已保存的校验值与文件名一致，配置先前已从该文件加载
                    Log.i(tag, StringDecoder.decodeString(new byte[]{}, 246));
                    return;
                }
                byte[] bytes = readFileBytes(ConfigManager.this, matchFile);
                if (bytes == null) {
                    Log.e(tag, XorDecoder.decodeXor(new byte[]{}, 228));
                    return;
                }
                // The file is imported only when the CRC32 of its bytes, formatted by the decoded
                // pattern, equals the name prefix; a mismatch leaves preferences untouched.
                CRC32 crc = new CRC32();
                crc.update(bytes);
                String fileMd5 = String.format(StringDecoder.decodeString(new byte[]{}, 2), crc.getValue());
                if (!md5.equals(fileMd5)) {
                    Log.e(tag, XorDecoder.decodeXor(new byte[]{}, 46));
                    return;
                }
                // Checksum and entries go through one editor, so a failed commit leaves no saved
                // checksum and a later instance will attempt the import again.
                Map configMap = parseJson(bytes);
                if (configMap != null && configMap.size() > 0) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(XorDecoder.decodeXor(new byte[]{}, 93) + packageName, fileMd5);
                    for (Object entryO : configMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) entryO;
                        editor.putString((String) entry.getKey(), (String) entry.getValue());
                    }
                    boolean commitRet = editor.commit();
                    if (!commitRet) {
                        Log.e(tag, StringDecoder.decodeString(new byte[]{}, 241));
                        return;
                    }
                }
            } catch (Exception e) {
                // Any parse or storage error is logged; loaded stays true, so this instance does
                // not retry.
                Log.e(tag, StringDecoder.decodeString(new byte[]{}, 195), e);
            }
        }

        /**
         * Always reports available, so the preference source is consulted on every lookup; the
         * import runs here as a side effect.
         */
        @Override
        public boolean isAvailable() {
            loadFromPreferences();
            return true;
        }

        /**
         * The snapshot from getAll is taken on the first get and never refreshed; non-string
         * values and missing keys both give "".
         */
        @Override
        public String get(String key) {
            SharedPreferences sp = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(XorDecoder.decodeXor(new byte[]{}, 17), Context.MODE_PRIVATE);
            if (cache == null) {
                cache = sp.getAll();
            }
            Object o = cache.get(key);
            if (o == null) {
                return "";
            } else if (o instanceof String) {
                return (String) o;
            } else {
                return "";
            }
        }


    }

    /**
     * Holds the package name used by both sources to locate their files.
     */
    public abstract class BaseSource implements ConfigSource {
        public String packageName;

        public BaseSource(String pkgName) {
            this.packageName = pkgName;
        }
    }

    /**
     * Static accessor through which the inner sources reach the manager's context.
     */
    public static Context getContext(ConfigManager configManager) {
        return configManager.context;
    }

    /**
     * Reads a per-package JSON file directly and keeps its parsed entries in memory.
     */
    public class FileConfigSource extends BaseSource implements ConfigSource {
        private Map<String, String> entries;

        public FileConfigSource(String pkgName) {
            super(pkgName);
        }

        private void loadFromFile() {
            // entries is assigned before reading, so a missing or unparsable file leaves an empty
            // map and is not read again.
            if (entries == null) {
                entries = new HashMap<>();
                File configFile = new File(XorDecoder.decodeXor(new byte[]{}, 139) + packageName);
                byte[] bytes = readFileBytes(ConfigManager.this, configFile);
                if (bytes == null) {
                    Log.e(tag, StringDecoder.decodeString(new byte[]{}, 26));
                    return;
                }
                try {
                    Map configMap = parseJson(bytes);
                    if (configMap != null) {
                        entries.putAll(configMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Once loading has run, the source stays available even if the map is empty; before
            // that, it depends on a file existing.
            return entries != null || new File(StringDecoder.decodeString(new byte[]{}, 250) + packageName).exists();
        }

        @Override
        public String get(String key) {
            // Guarantees entries is non-null before the lookup.
            loadFromFile();
            String value = entries.get(key);
            return TextUtils.isEmpty(value) ? "" : value;
        }
    }

    public interface ConfigSource {
        boolean isAvailable();

        String get(String key);
    }

    /**
     * Expects an object holding an array of objects, each with a key field and a value field;
     * returns null when the checked top-level field is absent, and a missing field in any element
     * throws, aborting the whole parse.
     */
    private Map<String, String> parseJson(byte[] bytes) throws UnsupportedEncodingException, JSONException {
        JSONObject jsonObject = new JSONObject(new String(bytes, XorDecoder.decodeXor(new byte[]{}, 213)).trim());
        if (!jsonObject.has(StringDecoder.decodeString(new byte[]{}, 41))) {
            return null;
        }

        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decodeString(new byte[]{}, 213));
        Map<String, String> map = new HashMap<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject configObj = jsonArray.getJSONObject(i);
            String k = configObj.getString(StringDecoder.decodeString(new byte[]{}, 63));
            String v = configObj.getString(StringDecoder.decodeString(new byte[]{}, 36));
            // Pairs with an empty key or value are skipped; a repeated key keeps its last value.
            if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                map.put(k, v);
            }
        }
        return map;
    }

    /**
     * Static bridge to parseJson.
     */
    public static Map parseConfigMap(ConfigManager configManager, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return configManager.parseJson(bytes);
    }

    /**
     * Reads the whole file in 1024-byte chunks; any exception is logged and yields null, and both
     * streams are closed in finally either way.
     */
    private byte[] readBytes(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream outputStream = null;
        try {
            fis = new FileInputStream(file);
            byte[] b = new byte[1024];
            outputStream = new ByteArrayOutputStream(1024);
            int len;
            while ((len = fis.read(b)) != -1) {
                outputStream.write(b, 0, len);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            Log.e(tag, StringDecoder.decodeString(new byte[]{}, 32), e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Static bridge so the inner sources can read files through the manager.
     */
    public static byte[] readFileBytes(ConfigManager configManager, File file) {
        return configManager.readBytes(file);
    }

}
