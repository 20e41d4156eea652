/*
 * Keeps a device identifier in several stores, namely shared-preference entries and files under
 * the external storage root, behind one IdProvider interface, and reads it back from whichever
 * store has a value. BaseIdProvider wraps every read and write in a fair read-write lock, then
 * hands off to readValue and doSave. PrefsIdProvider supplies those for a named preferences entry,
 * and ExternalFileIdProvider supplies them for a list of relative file paths. DeviceIdManager is a
 * lazily created singleton: initialize builds six providers from a request id and a base
 * directory, saveId writes to two of them, and getBestId, fillInfo and the getters read them back.
 * Until initialize has run, the provider fields are null; the getters and saveId check for this,
 * but fillInfo does not.
 */
package com.vivo.mobilead.antifraud.deviceid;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.core.AppContextHolder;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.util.StringUtil;
import com.vivo.mobilead.antifraud.util.SystemUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdManager {

    /**
     * Stores the id in a preferences file and key whose names come from decoded constants. The
     * constructor is private, so only the enclosing manager creates it.
     */
    public static final class CachedIdProvider extends PrefsIdProvider {

        private CachedIdProvider() {
        }

        @Override
        public final String prefsName() {
            return StringUtil.decode(StringDecoder.decode(new byte[]{}, 236));
        }

        @Override
        public final String keyName() {
            return StringUtil.decode(StringDecoder.decode(new byte[]{}, 131));
        }
    }

    /**
     * Stores the id as a file under several storage roots. Reads are passed through SMSDK.xx6,
     * keyed by the file name.
     */
    public static final class FileDirIdProvider extends ExternalFileIdProvider {
        private static final String fileNamePrefix = StringUtil.decode(XorDecoder.decode(new byte[]{}, 1));
        private static final String[] storageRoots = {"", StringUtil.decode(StringDecoder.decode(new byte[]{}, 50)),
                StringUtil.decode(StringDecoder.decode(new byte[]{}, 74)), StringUtil.decode(XorDecoder.decode(new byte[]{}, 60)),
                StringUtil.decode(StringDecoder.decode(new byte[]{}, 221))};
        private List<String> filePaths;
        private String fileName;

        /**
         * Builds one relative path per root, in array order, which is also the order readValue
         * probes them. The first root is empty, so its path is the separator plus the file name
         * and resolves directly under the external storage root. For example, requestId "r1" gives
         * a name ending in "r1" in each of the five paths.
         */
        public FileDirIdProvider(String requestId) {
            this.fileName = fileNamePrefix + requestId;
            this.filePaths = new ArrayList<>();
            for (String storageRoot : storageRoots) {
                this.filePaths.add(storageRoot + File.separator + this.fileName);
            }
        }

        @Override
        public final List<String> filePaths() {
            return this.filePaths;
        }

        @Override
        public final String readValue() {
            // An empty or null read becomes "" here, so SMSDK.xx6 only ever sees stored text.
            // Because the file name includes requestId, the decoded result depends on the
            // requestId passed at construction.
            String readValue = super.readValue();
            if (TextUtils.isEmpty(readValue)) {
                return "";
            }
            return SMSDK.xx6(readValue, this.fileName);
        }
    }

    /**
     * Stores an encoded form of the id in files, one per entry of the storage-roots table.
     */
    public static final class FileStoreIdProvider extends ExternalFileIdProvider {
        private static final String fileNamePrefix = StringUtil.decode(StringDecoder.decode(new byte[]{}, 136));
        private static final String[] storageRoots = {};
        private String baseDir;
        private List<String> filePaths;

        public FileStoreIdProvider(String baseDir, String requestId) {
            // Kept for setValue, which prefixes every stored value with this directory.
            this.baseDir = baseDir;
            String fileName = fileNamePrefix + requestId;
            this.filePaths = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                this.filePaths.add(storageRoots[i] + File.separator + fileName);
            }
        }

        @Override
        public final List<String> filePaths() {
            return this.filePaths;
        }

        /**
         * Does not store the value itself: it joins baseDir, a decoded separator and the value,
         * encodes the bytes with SystemUtil.encode, and saves that through the locked path. If
         * encoding throws IOException, nothing is written. readValue is inherited, so getValue
         * returns this encoded text and not the original id.
         */
        @Override
        public final void setValue(String value) {
            try {
                super.setValue(SystemUtil.encode((baseDir + XorDecoder.decode(new byte[]{}, 3) + value).getBytes()));
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Uses one hash as both the preferences name and the key.
     */
    public static final class HashedPackageIdProvider extends PrefsIdProvider {
        private String hashedId;

        public HashedPackageIdProvider(String baseDir) {
            // Without an application context, or if hashing throws, hashedId stays null. Reads
            // then return null and saves do nothing, because PrefsIdProvider rejects empty names.
            Context appContext = AppContextHolder.context;
            if (appContext == null) {
                return;
            }
            try {
                this.hashedId = SystemUtil.hash(baseDir + StringDecoder.decode(new byte[]{}, 1) +
                        appContext.getPackageName());
            } catch (Exception ignored) {
            }
        }

        @Override
        public final String prefsName() {
            return this.hashedId;
        }

        @Override
        public final String keyName() {
            return this.hashedId;
        }
    }

    /**
     * Reads and writes a single relative path taken from a decoded constant. Its readValue is
     * inherited, so it returns the file contents unchanged.
     */
    public static final class ListIdProvider extends ExternalFileIdProvider {
        private static final String entryKey = StringUtil.decode(StringDecoder.decode(new byte[]{}, 190));
        private List<String> entries = new ArrayList<>();

        public ListIdProvider() {
            this.entries.add(entryKey);
        }

        @Override
        public final List<String> filePaths() {
            return this.entries;
        }
    }

    /**
     * Uses a hash of the package name plus a suffix as both the preferences name and the key. The
     * hash is recomputed on each call, and is null when no context is set.
     */
    public static final class PackageIdProvider extends PrefsIdProvider {
        private static final String suffix = StringUtil.decode(StringDecoder.decode(new byte[]{}, 198));

        private PackageIdProvider() {
        }

        @Override
        public final String prefsName() {
            Context appContext = AppContextHolder.context;
            if (appContext == null) {
                return null;
            }
            return SystemUtil.hash(appContext.getPackageName() + suffix);
        }

        @Override
        public final String keyName() {
            return prefsName();
        }

        @Override
        public final String readValue() {
            // Empty reads return "" before decoding. Otherwise the stored text is passed to
            // SMSDK.xx6 together with the same hashed name that located it.
            String readValue = super.readValue();
            if (TextUtils.isEmpty(readValue)) {
                return "";
            }
            return SMSDK.xx6(readValue, prefsName());
        }
    }

    /**
     * Preference-backed provider with a fixed preferences name and key, both decoded once at class
     * load.
     */
    public static final class PrimaryPrefsIdProvider extends PrefsIdProvider {
        private static final String prefsName = StringUtil.decode(XorDecoder.decode(new byte[]{}, 79));
        private static final String keyName = StringUtil.decode(XorDecoder.decode(new byte[]{}, 15));

        public PrimaryPrefsIdProvider() {
        }

        @Override
        public final String prefsName() {
            return prefsName;
        }

        @Override
        public final String keyName() {
            return keyName;
        }
    }

    public static abstract class BaseIdProvider implements IdProvider {
        /**
         * One fair lock per provider instance serialises writes to that provider against its
         * readers.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        @Override
        public final String getValue() {
            String value;
            try {
                // Waits at most 50 ms for the read lock. On timeout or interruption, getValue
                // returns "", which callers treat as "no value". A null from readValue is passed
                // through, so callers must accept null as well.
                if (this.lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        value = readValue();
                    } finally {
                        this.lock.readLock().unlock();
                    }
                    return value;
                }
            } catch (Exception ignored) {
            }
            return "";
        }

        public abstract String readValue();

        @Override
        public void setValue(String value) {
            // Null or empty values are dropped, so saving a missing id never overwrites a stored
            // one.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                this.lock.writeLock().lock();
                doSave(value);
            } catch (Exception ignored) {
            } finally {
                this.lock.writeLock().unlock();
            }
        }

        public abstract void doSave(String value);
    }

    /**
     * File paths from filePaths are relative and are resolved against the external storage
     * directory each time.
     */
    public static abstract class ExternalFileIdProvider extends BaseIdProvider {
        private static String externalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> filePaths();

        @Override
        public final void doSave(String value) {
            String absolutePath;
            Iterator<String> it;
            try {
                // Without the decoded permission, no file is written.
                if (!SystemUtil.hasPermission(StringDecoder.decode(new byte[]{}, 165))) {
                    return;
                }
                // Configuration can disable file storage by listing a decoded key in the
                // excluded-keys option.
                Set<String> collection = VivoAntiFraud.option.getExcludedKeys();
                if (collection != null && collection.contains(StringUtil.decode(StringDecoder.decode(new byte[]{}, 180)))) {
                    return;
                }
                List<String> paths = filePaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                it = paths.iterator();
            } catch (Exception ignored) {
                return;
            }
            // Visits each path in list order. A file that already exists is skipped, so the first
            // value written to a path stays there and later saves with a different id do not
            // replace it. Failures inside one path are caught per iteration, so the remaining
            // paths are still tried.
            while (true) {
                File file;
                try {
                    if (!it.hasNext()) {
                        return;
                    }
                    String next = it.next();
                    file = new File(absolutePath + File.separator + next);
                } catch (Exception ignored) {
                    return;
                }
                try {
                    if (file.exists()) {
                        continue;
                    }
                    File parentFile = file.getParentFile();
                    // The return value of mkdirs is ignored; if the directory cannot be created,
                    // opening the writer fails and only this path is skipped.
                    parentFile.mkdirs();
                    String path = file.getPath();
                    StringBuilder sb = new StringBuilder();
                    sb.append(path);
                    sb.append(XorDecoder.decode(new byte[]{}, 242));
                    // The value goes to a sibling file named with a decoded suffix and is renamed
                    // onto the target only after a complete write.
                    File file2 = new File(sb.toString());
                    // written to a temporary file first, then moved into place
                    FileWriter fileWriter = null;
                    try {
                        // Values that StringUtil.isRejected flags never reach disk. The thrown
                        // IOException is caught by the outer handler, skipping this path.
                        if (StringUtil.isRejected(value)) {
                            throw new IOException(StringDecoder.decode(new byte[]{86, 122, 53, 83, 78, 120, 100, 52, 67,
                                    105, 112, 73, 77, 85, 85, 103, 85, 51, 77, 87, 101, 119, 116, 47, 66, 103, 61, 61, 10}, 49));
                        }
                        fileWriter = new FileWriter(file2);
                        fileWriter.write(value);
                    } catch (Throwable th) {
                        if (fileWriter != null) {
                            fileWriter.close();
                        }
                        throw th;
                    }
                    // Closing before the rename ensures the whole value is flushed before it
                    // appears under the final name. The result of renameTo is not checked.
                    fileWriter.close();
                    file2.renameTo(file);
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public String readValue() {
            // Result rules: null when the permission is missing or there are no paths. "" when
            // file storage is excluded, when no listed file exists, or when an exception occurs.
            // Otherwise, the contents of the first existing file in list order.
            String result = "";
            try {
                byte[] permissionBytes = {110, 102, 79, 88, 53, 89, 114, 106, 104, 54, 110, 90, 118, 77, 54, 106, 121,
                        114, 110, 75, 111, 56, 121, 105, 106, 78, 54, 98, 50, 112, 55, 66, 104, 78, 121, 73, 122, 90, 47,
                        82, 107, 78, 121, 68, 48, 73, 84, 76, 109, 100, 105, 102, 50, 103, 61, 61, 10};
                if (!SystemUtil.hasPermission(StringDecoder.decode(permissionBytes, 252))) {
                    return null;
                }
                Set<String> collection = VivoAntiFraud.option.getExcludedKeys();
                if (collection != null && collection.contains(StringUtil.decode(StringDecoder.decode(new byte[]{}, 52)))) {
                    return "";
                }
                List<String> paths = filePaths();
                if (paths != null && paths.size() != 0) {
                    String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    for (String filePath : paths) {
                        File file = new File(absolutePath + File.separator + filePath);
                        try {
                            if (file.exists()) {
                                return SystemUtil.readFile(file);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    result = null;
                }
            } catch (Exception ignored) {
            }
            return result;
        }
    }

    public static abstract class PrefsIdProvider extends BaseIdProvider {

        /**
         * Opens preferences in mode 0, which is private to the application. Returns null when no
         * context has been set.
         */
        private static SharedPreferences getPrefs(String name) {
            Context appContext = AppContextHolder.context;
            if (appContext == null) {
                return null;
            }
            return appContext.getSharedPreferences(name, 0);
        }

        @Override
        public final void doSave(String value) {
            try {
                String prefsName = prefsName();
                String keyName = keyName();
                // Both names must be non-empty. For the hash-based subclasses, this means nothing
                // is saved when the hash could not be computed.
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(keyName)) {
                    SharedPreferences prefs = getPrefs(prefsName);
                    if (prefs == null) {
                        return;
                    }
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(keyName, value);
                    // apply updates the in-memory preferences at once and writes to disk
                    // asynchronously, so a read right after this sees the new value.
                    edit.apply();
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public String readValue() {
            try {
                String prefsName = prefsName();
                String keyName = keyName();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(keyName)) {
                    SharedPreferences prefs = getPrefs(prefsName);
                    if (prefs == null) {
                        return null;
                    }
                    return prefs.getString(keyName, "");
                }
                return null;
            } catch (Exception ignored) {
                return "";
            }
        }

        public abstract String prefsName();

        public abstract String keyName();
    }

    public interface IdProvider {
        String getValue();

        void setValue(String value);
    }

    private static DeviceIdManager instance;
    private IdProvider cachedIdProvider;
    private IdProvider fileIdProvider;
    private IdProvider fileDirIdProvider;
    private IdProvider hashedIdProvider;
    private IdProvider listIdProvider;
    private IdProvider packageIdProvider;
    private static String emptyString = "";

    private DeviceIdManager() {
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls share one instance.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    private static String firstNonEmpty(List<IdProvider> list) {
        for (IdProvider idProvider : list) {
            try {
                String value = idProvider.getValue();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /**
     * Requires initialize to have run, since each provider is used without a null check. Each read
     * goes through that provider's own lock.
     */
    public final void fillInfo(DeviceInfoSink deviceInfoSink) {
        deviceInfoSink.setHashedId(this.hashedIdProvider.getValue());
        deviceInfoSink.setFileId(this.fileIdProvider.getValue());
        deviceInfoSink.setCachedId(this.cachedIdProvider.getValue());
        deviceInfoSink.setListId(this.listIdProvider.getValue());
        deviceInfoSink.setPackageId(this.packageIdProvider.getValue());
        deviceInfoSink.setFileDirId(this.fileDirIdProvider.getValue());
        // Computed by a separate call, which reads the hashed, package and cached providers a
        // second time.
        deviceInfoSink.setBestId(getBestId());
    }

    /**
     * Only the hashed-preferences and file-store providers are written. The other four are only
     * ever read here.
     */
    public final void saveId(String deviceId) {
        if (this.hashedIdProvider != null) {
            this.hashedIdProvider.setValue(deviceId);
        }
        if (this.fileIdProvider != null) {
            this.fileIdProvider.setValue(deviceId);
        }
    }

    /**
     * Calling this again replaces all providers. If a constructor throws partway, the fields
     * assigned before it keep their new providers and the later ones keep their previous values.
     */
    public final synchronized void initialize(String requestId, String baseDir) {
        try {
            this.hashedIdProvider = new HashedPackageIdProvider(baseDir);
            this.fileIdProvider = new FileStoreIdProvider(baseDir, requestId);
            this.cachedIdProvider = new CachedIdProvider();
            this.listIdProvider = new ListIdProvider();
            this.packageIdProvider = new PackageIdProvider();
            this.fileDirIdProvider = new FileDirIdProvider(requestId);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns "" before initialize. After it, returns the encoded text written by
     * FileStoreIdProvider.setValue.
     */
    public final synchronized String getFileId() {
        if (this.fileIdProvider == null) {
            return "";
        }
        return this.fileIdProvider.getValue();
    }

    /**
     * Tries the hashed, package and cached providers in that order and returns the first non-empty
     * value. For example, if the hashed provider yields null because no context existed at
     * initialize, and the package provider yields "abc", the result is "abc". If every provider is
     * empty or absent, the result is "".
     */
    public final synchronized String getBestId() {
        List arrayList = new ArrayList();
        if (this.hashedIdProvider != null) {
            arrayList.add(this.hashedIdProvider);
        }
        if (this.packageIdProvider != null) {
            arrayList.add(this.packageIdProvider);
        }
        if (this.cachedIdProvider != null) {
            arrayList.add(this.cachedIdProvider);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String value = ((IdProvider) it.next()).getValue();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Returns "" before initialize. Otherwise returns the hashed provider's value, which may be
     * null or "" as described for PrefsIdProvider.
     */
    public final synchronized String getHashedId() {
        if (this.hashedIdProvider == null) {
            return "";
        }
        return this.hashedIdProvider.getValue();
    }
}
