/*
 * Installs, loads and removes downloaded plugin archives described by a CacheEntry. install first
 * runs verifyPlugin, then extracts native libraries once under the app's files directory and
 * records the entry as enabled through CacheManager. createClassLoader registers selected
 * meta-data from the archive with ActivityInfoRegistry and builds a PluginClassLoader over the
 * archive. removePlugin deletes the extracted directory and the archive, with every working
 * directory derived from the files directory plus plugin.key.hashCode().
 */
package com.vivo.unionsdk.client.loader.plugin;

import static renbezo.codec.StringDecoder.decodeString;
import static renbezo.codec.XorDecoder.decodeXor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.cache2.CacheEntry;
import com.vivo.unionsdk.cache2.CacheManager;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.client.loader.PluginClassLoader;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginLoader {
  public static boolean install(Context context, CacheEntry plugin) {
    if (!verifyPlugin(plugin)) {
      return false;
    }

    try {
      // An entry that is already enabled skips extraction, so a repeated install call costs only
      // the verification.
      if (plugin.enabled) {
        return true;
      }
      String destPath = context.getFilesDir().getAbsolutePath()
          + decodeString(new byte[]{}, 72) + plugin.key.hashCode();
      String destPathLibs = destPath + decodeString(new byte[]{}, 60);
      NativeLibExtractor.extractLibs(context, plugin.url, destPathLibs);
      // enabled is set and persisted only after extraction returns, so a failed extraction leaves
      // the entry not enabled and a later install tries again.
      plugin.enabled = true;
      CacheManager.getInstance(context).put(plugin);
      return true;
    } catch (Exception e) {
      StabilityReporter.getInstance()
          .report(e, false);
      return false;
    }
  }

  public static ClassLoader createClassLoader(Context context, CacheEntry plugin) {
    PackageInfo packageInfo =
        context.getPackageManager().getPackageArchiveInfo(plugin.url, PackageManager.GET_META_DATA);
    if (null != packageInfo.applicationInfo.metaData) {
      Bundle metaData = packageInfo.applicationInfo.metaData;
      // Only meta-data keys that start with a fixed prefix are copied into the registry, each
      // mapped to its string value.
      for (String name : metaData.keySet()) {
        if (TextUtils.isEmpty(name) || !name.startsWith(decodeXor(new byte[]{}, 62))) {
          continue;
        }
        String className = metaData.getString(name);
        ActivityInfoRegistry.getInstance().putConfig(name, className);
      }
    }
    // The archive path is also registered under a fixed key.
    ActivityInfoRegistry.getInstance().putConfig(decodeString(new byte[]{}, 16), plugin.url);

    String dexOuputPath = context.getFilesDir().getAbsolutePath() + decodeString(new byte[]{}, 167)
        + plugin.key.hashCode();
    String dexOuputDir = dexOuputPath + decodeXor(new byte[]{}, 30);
    String libsOutputDir = dexOuputPath + decodeString(new byte[]{}, 251);
    new File(libsOutputDir).mkdirs();
    // The parent is the loader that defines Context. setFallbackLoader is then given the loader of
    // this SDK class.
    PluginClassLoader classLoader = new PluginClassLoader(plugin.url,
        dexOuputDir, libsOutputDir, Context.class.getClassLoader());
    classLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
    return classLoader;
  }

  /**
   * Deletes the extracted directory and then the archive itself, after which plugin.url no longer
   * points at a file.
   */
  public static void removePlugin(Context context, CacheEntry plugin) {
    String destPath = context.getFilesDir().getAbsolutePath()
        + decodeXor(new byte[]{}, 239) + plugin.key.hashCode();
    FileUtils.delete(new File(destPath));
    FileUtils.delete(new File(plugin.url));
  }

  /**
   * Returns true only for a non-null entry whose revision is 1 and priority is above 4771. Its
   * file digest must also equal plugin.source, and its signing certificate SHA-256 must equal a
   * fixed value. Every other case logs and returns false.
   */
  private static boolean verifyPlugin(CacheEntry plugin) {
    if (null == plugin) {
      return false;
    }
    // 校验安装包是否合法
    File apkFile = new File(plugin.url);
    if (1 == plugin.revision && 4771 < plugin.priority) {
      String digest = FileUtils.digest(apkFile, decodeString(new byte[]{}, 103));
      // TextUtils.equals treats two nulls as equal and a single null as unequal.
      if (!TextUtils.equals(digest, plugin.source)) {
        LOG.e(decodeXor(new byte[]{}, 205), decodeXor(new byte[]{}, 137) + plugin.source
                + decodeXor(new byte[]{}, 76) + digest);
        return false;
      }
      String sha256 = Helpers.getSignatureSha256(plugin.url);
      if 
      (!  decodeXor(new byte[]{}, 0)
          .equals(sha256) )
          {              LOG .e ( decodeXor(new byte[]{}, 211  )
                       ,    
                 decodeXor
   (new byte[]{}, 183 ) +
                                     sha256
           )
                ;                return false;      }
    }    else    {      LOG.e(
decodeXor(  new byte[]{}, 200     )
             , 
      decodeString(new byte[]{}, 12   )     );      return                   false         ;
     }        return true;
  }
}
