/*
 * Copies the native libraries for one device ABI out of a plugin archive into a directory.
 * extractLibs creates the target directory, findMatchingAbis builds an ordered list of candidate
 * ABIs, and extractFromZip tries each candidate in turn through extractAbi, stopping at the first
 * that reports success. The ABI names are read from the entries of the APK at the context's
 * application sourceDir, while the library files are copied from the archive passed as apk.
 */
package com.vivo.unionsdk.client.loader.plugin;

import static renbezo.codec.StringDecoder.decodeString;
import static renbezo.codec.XorDecoder.decodeXor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibExtractor {
  /**
   * dir is created with any missing parents before extraction. An IOException from opening either
   * archive or from copying goes to the caller.
   */
  public static void extractLibs(Context context, String apk, String dir) throws IOException {
    File dstDir = new File(dir);
    dstDir.mkdirs();
    extractFromZip(apk, dstDir, findMatchingAbis(context));
  }

  private static void extractFromZip(String zipPath, File destDir, ArrayList<String> abis)
      throws IOException {
    try (ZipFile zipFile = new ZipFile(zipPath)) {
      for (String abi : abis) {
        // Candidates are in device preference order, so the first ABI that extractAbi accepts wins
        // and later ones are never copied. If none succeeds, the loop ends without logging or
        // throwing.
        if (extractAbi(zipFile, abi, destDir)) {
          LOG.d(decodeString(new byte[]{}, 243), decodeXor(new byte[]{}, 249) + abi);
          break;
        }
      }
    }
  }

  private static ArrayList<String> findMatchingAbis(Context context) throws IOException {
    ArrayList<String> libAbis = new ArrayList<>();
    // 扫描到安装包文件，从安装包读取ABI列表
    try (ZipFile apkFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
      Enumeration<? extends ZipEntry> entries = apkFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        String entryName = entry.getName();
        // Only entries with both the expected start and end are considered. The name is split on a
        // separator and must have exactly three parts, with the middle part taken as the ABI, so
        // deeper or shallower paths are ignored.
        if (entryName.startsWith(decodeString(new byte[]{}, 90))
            && entryName.endsWith(decodeXor(new byte[]{}, 223))) {
          String[] names = entryName.split(decodeXor(new byte[]{}, 216));
          if 
(                                           names.length               !=             3
            ) 
{              continue;     }
          String libAbi = names[1];
          // Duplicates are skipped so each ABI appears once, in first-seen order.
          if (libAbis.contains(libAbi)) {
            continue;
          }
          libAbis.add(libAbi);
        }
      }
    }
    LOG.d(decodeXor(new byte[]{}, 230), decodeXor(new byte[]{}, 123) + libAbis);

    ArrayList<String> devAbis = new ArrayList<>();

    // 读取设备上的ABI列表
    if (Build.VERSION.SDK_INT >= 21) {
      devAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
    } else {
      devAbis.add(Build.CPU_ABI);
      String sv2 = Build.CPU_ABI2;
      if 
      (   !TextUtils.isEmpty(sv2) ) 
          {     devAbis.add(sv2);      }
    }
    LOG.d(decodeXor(new byte[]{}, 166), decodeString(new byte[]{}, 226) + devAbis);

    ArrayList<String> matchedAbis = new ArrayList<>();
    // Matching keeps device order rather than archive order. For example, a device list [x, y] and
    // archive ABIs [y, x] give [x, y], so the most preferred supported ABI is tried first.
    for 
(  String abi :  devAbis ) 
 {           
if 
            (  libAbis. 
contains
          (  abi  )
            ) {
                      
  
matchedAbis
. 
add
( abi 
 )
;
                      }    
         }
    // If nothing matches, a single fixed fallback name is used so the caller still has one
    // candidate to try.
    if  (  
matchedAbis
     
.      
isEmpty
( 
      )
           ) {
matchedAbis
                    . 
add
  (     decodeXor(new byte[]{}, 52)   )
              ;
    } 
    LOG.d(decodeXor(new byte[]{}, 53), decodeString(new byte[]{}, 118) + matchedAbis);

    return matchedAbis;
    }

  /**
   * Copies every entry under the prefix for abi into destDir and returns whether any was copied.
   * It also returns true when the archive has no entry that passes the generic prefix check at
   * all.
   */
  private static boolean extractAbi(ZipFile apkFile, String abi, File destDir) throws IOException {
    LOG.d(decodeXor(new byte[]{}, 247), decodeXor(new byte[]{}, 38) + abi);

    final String matchPrefix = decodeXor(new byte[]{}, 232) + abi + decodeXor(new byte[]{}, 38);

    byte[] buffer = null;
    boolean needReset = true;
    boolean foundLibs = false;
    Enumeration<? extends ZipEntry> entries = apkFile.entries();
    while (entries.hasMoreElements()) {
      ZipEntry entry = entries.nextElement();
      String name = entry.getName();
      // Names not starting with 'l' are skipped cheaply before any string comparison.
      if (name.charAt(0) != 'l') {
        continue;
      }
      // needReset stays true until the first entry with the generic prefix is seen. After that the
      // generic check is no longer applied, and only the suffix and the ABI-specific prefix
      // decide.
      if (needReset && !name.startsWith(decodeXor(new byte[]{}, 254))) {
        continue;
      }
      needReset = false;
      if (!name.endsWith(decodeXor(new byte[]{}, 139)) || !name.startsWith(matchPrefix)) {
        continue;
      }
      foundLibs = true;

      if (null == buffer) {
        LOG.d(decodeString(new byte[]{}, 244), decodeString(new byte[]{}, 228) + abi);
        buffer = new byte[8192];
      }

      // Only the part after the last '/' is kept, so entries in nested folders land directly in
      // destDir, and equal file names map to the same destination file.
      int pos = name.lastIndexOf('/');
      String fileName = name.substring(pos + 1);
      File destFile = new File(destDir, fileName);
      LOG.d(decodeXor(new byte[]{}, 110), decodeXor(new byte[]{}, 37) + entry.getName()
          + decodeXor(new byte[]{}, 185) + abi);

      FileUtils.copyToFile(apkFile.getInputStream(entry), destFile, true);
    }
    if (needReset) {
      LOG.d(decodeString(new byte[]{}, 115), decodeString(new byte[]{}, 138));
      // 安装包内没有任何lib，判定为成功
      return true;
    }
    // false lets extractFromZip move on to the next candidate ABI.
    return foundLibs;
  }
}
