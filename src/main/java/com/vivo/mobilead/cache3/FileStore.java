/*
 * Extracts a zip stream into a directory, writes a stream to a file through a temporary sibling
 * that is then renamed into place, and deletes files or whole directory trees, either directly or
 * on a worker thread. Directory creation goes through mkdirs, which builds missing ancestors from
 * the outermost one inward. createFile uses mkdirs for a file's parent before creating the file
 * itself. unzip and write report failure by returning false rather than throwing, and closeQuietly
 * swallows any error from closing.
 */
package com.vivo.mobilead.cache3;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.concurrent.ThreadUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileStore {
    /**
     * Returns true only after every entry has been read. Any exception, or an entry name
     * containing the rejected substring, yields false, and files already extracted stay in place.
     */
    public static boolean unzip(String dir, InputStream inputStream) {

        File f2 = new File(dir);

        ZipInputStream zin = null;
        OutputStream out = null;
        String dirPath = null;

        try {

            if (!f2.exists()) {
                FileStore.mkdirs(f2);
            }

            // Each entry name is appended to this prefix, so every entry lands under the absolute
            // target path.
            dirPath = f2.getAbsolutePath() + StringDecoder.decodeString(new byte[]{}, 224);

            // The ZipInputStream constructor taking a Charset exists only from API 24 (N). Older
            // devices use the plain constructor, which decodes entry names as UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zin = new ZipInputStream(inputStream, Charset.forName(XorDecoder.decodeXor(new byte[]{}, 64)));
            } else {
                zin = new ZipInputStream(inputStream);
            }

            byte[] buffer = new byte[4096 * 5];

            for (ZipEntry ze; (ze = zin.getNextEntry()) != null; ) {

                File f = new File(dirPath + ze.getName());

                if (ze.getName().contains(StringDecoder.decodeString(new byte[]{}, 130))) {
                    // A rejected entry name stops the whole extraction
                    return false;
                }

                if (ze.isDirectory()) {
                    mkdirs(f);
                } else {
                    int readed = 0;

                    // An existing file is removed first so that createNewFile below starts from an
                    // empty file. A failed delete is ignored.
                    try {
                        if (f.exists()) {
                            f.delete();
                        }
                    } catch (Exception e) {
                        //do nothing
                    }

                    createFile(f);

                    out = new FileOutputStream(f);

                    while (true) {
                        readed = zin.read(buffer, 0, 4096);
                        // In some rare cases read() return 0, so let's try
                        // again!
                        if (readed == 0) {
                            readed = zin.read(buffer, 0, 4096);
                        }

                        if (readed < 0) {
                            break;
                        }

                        // Two zero-length reads in a row are treated as a stuck stream, and the
                        // thrown exception aborts the extraction through the catch below.
                        if (readed == 0) {
                            closeQuietly(out);
                            throw new IOException(XorDecoder.decodeXor(new byte[]{}, 123));
                        }

                        out.write(buffer, 0, readed);
                    }

                    closeQuietly(out);
                }
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decodeString(new byte[]{}, 227), e.getMessage());

            return false;
        } finally {

            // Flushes and closes the last entry's stream again in case an exception left it open;
            // errors here are ignored.
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                    //do nothing
                }

                closeQuietly(out);
            }

            if (zin != null) {
                closeQuietly(zin);
            }
        }
        return true;
    }

    public static void delete(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /** Writes the stream to the file whole; false where it could not. */
    public static boolean write(String path, InputStream inputStream) {
        // A null path or stream writes nothing and reports failure.
        if (path == null || inputStream == null) {
            return false;
        }
        File file = new File(path);
        // Data goes to path + ".tmp" first, so the target is replaced only by a completed copy
        // when the rename succeeds.
        File tmp = new File(path + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The stream is closed before the rename, and out is cleared so that the finally block
            // does not close it a second time.
            out.close();
            out = null;
            return tmp.renameTo(file);
        } catch (IOException e) {
            // On a read or write failure the partial temporary file is removed.
            tmp.delete();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory, so children must go
     * before their parent. Failures are not reported.
     */
    public static void delete(File path) {
        if (path != null) {
            if (path.exists()) {
                if (path.isDirectory()) {
                    File[] children = path.listFiles();
                    if (children != null && children.length > 0) {
                        for (File child : children) {
                            delete(child);
                        }
                    }
                }
                path.delete();
            }
        }
    }

    /**
     * Pushes each missing ancestor up to the first one that exists, then pops them so the
     * outermost is created first. For example, for a/b/c where only a exists, it makes a/b and
     * then a/b/c. Once one mkdir fails, deeper directories are not attempted and the result is
     * false.
     */
    private static boolean mkdirs(File dir) {
        boolean sucess = false;
        try {
            Stack<File> parents = new Stack<>();

            while (dir != null && !dir.exists()) {
                parents.push(dir);
                dir = dir.getParentFile();
            }

            sucess = true;
            while (parents.size() > 0) {
                File makeDir = parents.pop();
                if (!sucess || !makeDir.mkdir()) {
                    sucess = false;
                }
            }

        } catch (Exception e) {
            sucess = false;
        }
        return sucess;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
                // ignore
            }
        }
    }

    /**
     * Runs delete on a worker thread and skips null or empty paths. The lock on FileStore.class
     * keeps background deletions from running at the same time, and errors are logged rather than
     * thrown.
     */
    public static void deleteInBackground(final String path) {
        ThreadUtils2.executeOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileStore.class) {
                            FileStore.delete(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.e(XorDecoder.decodeXor(new byte[]{}, 161), e.getMessage());
                }
            }
        });
    }

    /**
     * Creates missing parent directories first. The result comes from createNewFile, which returns
     * false when the file already exists.
     */
    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }

}
