/*
 * Caches file contents by path. A FileEntry per path is created under the cache lock, but the read
 * runs outside it under the entry's own lock, so loading one file never blocks lookups or reads of
 * others. A failed read leaves the entry's data null, so the next call retries.
 */
package app.graphics.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class ByteCache {

  public HashMap<String, FileEntry> entries = new HashMap<>();

  public synchronized void clear() {
    entries.clear();
  }

  public byte[] loadBytes(String path) {
    FileEntry entry;

    synchronized (this) {
      entry = entries.get(path);

      if (entry == null) {
        entry = new FileEntry(path);
        entries.put(path, entry);
      }
    }

    // Runs outside the cache lock; callers of the same path wait on the entry instead.
    return entry.read();
  }

  public class FileEntry {

    public byte[] data;
    public String path;

    public FileEntry(String path) {
      this.path = path;
    }

    // Reads the whole file once and keeps the bytes; returns null if it can't be read.
    public synchronized byte[] read() {
      if (data != null)
        return data;

      FileInputStream in = null;

      try {
        File file = new File(path);
        in = new FileInputStream(file);

        // Buffer size comes from the file length at read time, cast to int.
        int size = (int) file.length();
        data = new byte[size];

        int offset = 0;
        int chunk;

        // Reads may return fewer bytes than asked, so this loops; a 10-byte file read as 6 then 4
        // ends at offset 10. Hitting end of file early leaves trailing bytes zero.
        while ((offset < size) && ((chunk = in.read(data, offset, size - offset)) != -1)) {
          offset += chunk;
        }
      } catch (Exception ex) {
        // Discards any partial buffer so a later read tries again.
        data = null;
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException ex) {
          }
        }
      }

      return data;
    }
  }
}
