/*
 * Extracts a zip stream into a directory and deletes directory trees. unzipAllThemes writes each
 * entry under the target directory, creating folders through mkdirs and createNewFile, and returns
 * true only when the stream ends after every entry was written. removeFile runs
 * deleteDirAndAllFiles from a SafeRunnable under the class lock. The private helpers close and
 * mkdirs absorb their own errors instead of throwing.
 */
package com.vivo.mobilead.marterial;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    private static final String TAG = null;

    /**
     * Swallows any Throwable from close, so cleanup never replaces the caller's result or
     * exception.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Makes missing parent folders first, since File.createNewFile throws IOException when the
     * parent is absent; returns false if the file already exists.
     */
    private static boolean createNewFile(File file) throws IOException {
        File parent = file.getParentFile();
        boolean ret = false;
        if (null != parent && !parent.exists()) {
            mkdirs(parent);
        }
        try {
            ret = file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
        return ret;
    }

    /**
     * Depth-first: children go before their directory because File.delete fails on a non-empty
     * directory. A failed delete leaves that entry, and the walk goes on.
     */
    public static void deleteDirAndAllFiles(File dirFile) {
        if (dirFile == null || !dirFile.exists()) {
            return;
        }
        if (dirFile.isDirectory()) {
            // listFiles gives null on an I/O error, which is handled like an empty directory.
            File[] subFiles = dirFile.listFiles();
            if (subFiles != null && subFiles.length > 0) {
                for (File subFile : subFiles) {
                    deleteDirAndAllFiles(subFile);
                }
            }
        }
        dirFile.delete();
    }

    /**
     * Walks up to the nearest existing ancestor, pushing each missing folder, then creates them
     * top-down. For /a/b/c with only /a present it pushes c then b, pops and makes b then c; the
     * first failing mkdir, or any exception, yields false.
     */
    private static boolean mkdirs(File dir) {
        boolean ret = false;
        try {
            Stack<File> dirs = new Stack<File>();
            while (dir != null && !dir.exists()) {
                dirs.push(dir);
                dir = dir.getParentFile();
            }
            ret = true;
            while (dirs.size() > 0) {
                File it = dirs.pop();
                ret = ret && it.mkdir();
                if (!ret) {
                    break;
                }
            }
        } catch (Exception ignore) {
            ret = false;
        }
        return ret;
    }

    public static void removeFile(final String path) {
        // Deletion runs inside a SafeRunnable given to ThreadUtils.commonExecute; a null or empty
        // path does nothing, and errors are only logged.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The class lock keeps two removals from walking the same tree at the same
                        // time.
                        synchronized (FileUtils.class) {
                            deleteDirAndAllFiles(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    VADLog.e(ByteStringDecoder.decode(new byte[]{}, 254), e.getMessage());
                }
            }
        });
    }

    /**
     * 将zip流解压到指定目录，全部解压成功返回true
     */
    public static boolean unzipAllThemes(String dir, InputStream inputStream) {
        File f = new File(dir);
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        boolean retVal = false;
        try {
            if (!f.exists()) {
                mkdirs(f);
            }
            // Entry names are appended to basePath as they are, so an entry a/b.txt lands at
            // basePath followed by a/b.txt.
            String basePath = f.getAbsolutePath() + StringDecoder.decode(new byte[]{33}, 14);
            // The Charset-taking ZipInputStream constructor exists only from API 24; older
            // releases use the default, which decodes entry names as UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zis = new ZipInputStream(inputStream, Charset.forName(ByteStringDecoder.decode(new byte[]{}, 1)));
            } else {
                zis = new ZipInputStream(inputStream);
            }
            // Each read below fills at most the first 4096 bytes of this 20 KB buffer.
            byte[] buf = new byte[20 * 1024];
            while (true) {
                ZipEntry zipEntry = zis.getNextEntry();
                if (zipEntry == null) {
                    // A null entry means the stream ended normally; this is the only place the
                    // result becomes true.
                    retVal = true;
                    break;
                }

                File destFile = new File(basePath + zipEntry.getName());
                // A name containing this pattern stops the whole extraction with false; files
                // written before it stay on disk.
                if (zipEntry.getName().contains(StringDecoder.decode(new byte[]{69, 107}, 107))) {
                    retVal = false;
                    break;
                }

                // Directory entries only create folders; file entries also get their parents from
                // createNewFile, so archives without directory entries still extract.
                if (zipEntry.isDirectory()) {
                    mkdirs(destFile);
                    continue;
                }

                // 先删除已存在的同名文件
                try {
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                } catch (Exception ignore) {
                }

                // Called for its side effect of making parent folders; its false result for an
                // existing file is ignored, since FileOutputStream creates or truncates the file
                // anyway.
                createNewFile(destFile);
                try {
                    fos = new FileOutputStream(destFile);
                } catch (Exception e) {
                    throw e;
                }
                int count;
                while (true) {
                    count = zis.read(buf, 0, 4096);
                    // A zero-length read gets one retry; a second zero is treated as a stalled
                    // stream and raised as an IOException, which ends extraction with false.
                    if (count == 0) {
                        count = zis.read(buf, 0, 4096);
                    }
                    if (count < 0) {
                        break;
                    }
                    if (count == 0) {
                        close(fos);
                        throw new IOException(ByteStringDecoder.decode(new byte[]{}, 2));
                    }
                    fos.write(buf, 0, count);
                }
                close(fos);

            }
        } catch (Exception e) {
            // Any failure is logged and leaves the result false; entries already extracted are not
            // removed.
            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 32), e.getMessage());
        } finally {
            // Closes whichever streams remain, including the entry stream when an exception hit in
            // the middle of writing.
            if (fos != null) {
                try {
                    fos.flush();
                } catch (Exception ignore) {
                }
                close(fos);
            }
            if (zis != null) {
                close(zis);
            }
        }
        return retVal;
    }

}
