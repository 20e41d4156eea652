/*
 * Static file helpers for random hex ids, page-size lookup, whole-file reads, file creation, quiet
 * close and recursive delete, a binary search over packed key/index pairs, and atomic writes.
 * readFile checks the length and fills a buffer through readFully. writeAtomically uses ensureFile
 * to create a sibling .tmp file, writes it, and renames it over the target. closeQuietly,
 * deleteQuietly, getPageSize and writeAtomically turn failures into nothing, a default or false,
 * while readFully, readFile and ensureFile let IOException through.
 */
package com.kwad.sdk.utils.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;

/** @noinspection StringBufferMayBeStringBuilder*/
public final class FileUtils {

     /**
      * Shared by randomHex: one SecureRandom, and the lowercase digit table indexed by nibble
      * value.
      */
     public final   static class  HexConstants  {
        public static final SecureRandom SECURE_RANDOM = new SecureRandom();

        public static final char[] HEX_DIGITS = {'0', '1', '2', '3',
                '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
                'e', 'f'};
    }

        /**
         * Builds a 32-character lowercase hex string from 16 random bytes, two digits per byte,
         * high nibble first.
         */
        public static String randomHex() {
            byte[] bytes = new byte[16];
           HexConstants. SECURE_RANDOM.nextBytes(bytes);
            StringBuffer buffer = new StringBuffer(32);
            for (int i = 0; i < bytes.length; i++) {
               // The byte is signed, so >> shifts in sign bits, and & 0xf keeps just the high
               // nibble. Example: byte 0xA5 is -91, -91>>4 is -6, and -6&0xf is 10, giving 'a';
               // the next line gives 5.
               buffer.append(HexConstants.HEX_DIGITS[bytes[i]>>4 & 0xf]);
                buffer.append(HexConstants.HEX_DIGITS[bytes[i] & 0xf]);
            }
            return buffer.toString();
        }

    /**
     * Reads the page size reflectively from the theUnsafe instance. If the class, field or method
     * is missing or access is refused, it returns 4096.
     */
    public static int getPageSize() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Method method = unsafeClass.getDeclaredMethod("pageSize");
            method.setAccessible(true);
            return (int) method.invoke(field.get(null));
        }catch (Throwable ignored){
            return 4096;
        }
    }

    /**
     * Loops because one read may return fewer bytes than asked for. It stops once size bytes are
     * in buffer or at end of file, so a shorter file leaves the rest of buffer unfilled without an
     * error. buffer must hold at least size bytes.
     */
    public static void readFully(File file, byte[] buffer, final int size) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file,"");
        try {
            int readCount = 0;
            while (readCount < size) {
                int nowReadCount = size - readCount;
                int tmpReadCount = raf.read(buffer, readCount, nowReadCount);
                if(tmpReadCount < 0){
                    break;
                }
                readCount += tmpReadCount;
            }
        }finally {
            // The file is closed even when a read throws, and errors from close are ignored.
            closeQuietly(raf);
        }
    }

    /**
     * An existing regular file gives true. Otherwise a parent path is required, missing parent
     * directories are created, and then the file. A path with no parent, or one that already
     * exists as a directory, gives false.
     */
    public static boolean ensureFile(File file) throws IOException {
        if (file.isFile()){
            return true;
        }
        File parent = file.getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs()) && file.createNewFile();
    }

    public static byte[] readFile(File file) throws IOException {
        // A missing path or a directory gives null rather than an exception.
        if(!file.isFile()){
            return null;
        }
        long size = file.length();
        //noinspection ConstantConditions
        if((size>>32) != 0){
            throw new IllegalArgumentException("file too large, path:" + file.getPath());
        }
        byte[] buffer = new byte[(int)size];
        readFully(file, buffer, buffer.length);
        return buffer;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null){
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. If listFiles returns null, the delete of the directory is still
     * attempted, and no delete result is checked.
     */
    @SuppressWarnings("UnusedReturnValue")
    private static void deleteRecursive(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if(files != null) {
                for (File file : files) {
                    deleteRecursive(file);
                }
            }
        }
        f.delete();
    }

    /**
     * A missing path does nothing. Exceptions during the walk are swallowed, so callers cannot
     * tell whether everything was removed.
     */
    public static void deleteQuietly(File f){
        try {
            if(f.exists()){
                deleteRecursive(f);
            }
        }catch (Exception ignored){}
    }

    /// -----------------------------------------------------------------------------------------
    ///  数据格式
    /// -----------------------------------------------------------------------------------------
    /// [key][index]
    /// [key]                : int
    /// [index]              : int
    /// 二分法搜索
    public static int binarySearch(int[] array, int key){
        // Keys sit at even positions, each followed by its paired index, sorted by key. indexCount
        // is the number of pairs, and a trailing odd element is ignored.
        int indexCount = array.length >> 1;
        int midVal;
        int low = 0;
        int high = indexCount - 1;
        while (low <= high){
            int mid = (low + high) >>> 1;
            // mid counts pairs, so mid<<1 is the array position of that pair's key.
            midVal = array[mid<<1];

            if (midVal < key) {
                low = mid + 1;
            }
            else if (midVal > key) {
                high = mid - 1;
            }
            else{
                // The result is a pair number, not an array position.
                return mid; // key found
            }
        }
        // high ends as the pair number of the largest key below key, or -1 when key is below every
        // key. Example: keys 10, 20, 30 and key 25 give mid 1 (20<25, low 2), then mid 2 (30>25,
        // high 1), so 1 is returned.
        return high;  // key not found.
    }

    /// 使用临时文件的方式原子化写入文件数据
    public static boolean writeAtomically(File file, byte[] buffer){
        try {
            // The temporary file sits next to the target with .tmp appended, so the later rename
            // stays within one directory.
            File tmpFile = new File(file.getParent(), file.getName() + ".tmp");
            if(!ensureFile(tmpFile)){
                return false;
            }
            RandomAccessFile raf = new RandomAccessFile(tmpFile,"");
            try {
                 // setLength trims any longer leftover from an earlier .tmp file, so the file ends
                 // up holding exactly buffer.
                 raf.setLength(buffer.length);
                 raf.write(buffer);
            }finally {
                closeQuietly(raf);
            }
            // An existing target is deleted before the rename. If the delete or the rename fails,
            // the result is false and the .tmp file remains.
            return (!file.exists() || file.delete()) && tmpFile.renameTo(file);
        } catch (Exception ignored) {}
        return false;
    }
}
