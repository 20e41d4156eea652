/*
 * Downloads a patch package, checks it and installs it as a plugin. installPatch streams info.url
 * into the app's files directory and runs verifyPackage, which goes through checkPackage.
 * checkPackage reads the archive's metadata for a nonzero integer, compares a file digest with
 * info.md5, and then calls PluginLoader.install. Each outcome goes to StabilityReporter2 as status
 * 0 or 1 with an error code: -1, 2, 3, 4 or 5 from checkPackage, or 1 when the copy fails.
 */
package com.vivo.unionsdk.upgrade.patch.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataRequester;
import com.vivo.unionsdk.request.StreamListener;
import com.vivo.unionsdk.cache2.CacheEntry;
import com.vivo.unionsdk.plugin.cache2.patch.info.PatchInfo;
import com.vivo.unionsdk.client.loader.plugin.PluginLoader;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

/**
 * Patch 升级管理.
 */
public class PatchInstaller {

  public static void installPatch(final Context context, final PatchInfo info) {
    if (info == null) {
      LOG.d(StringDecoder.decodeString(new byte[]{}, 43), StringDecoder.decodeString(new byte[]{}, 37));
      return;
    }
    LOG.d(StringDecoder.decodeString(new byte[]{}, 28), StringDecoder.decodeString(new byte[]{}, 104) + info.name);

    DataRequester.requestStream(info.url, 1, null, new StreamListener() {
      @Override
      public void onStreamReceived(InputStream stream) {
        final CacheEntry entry = new CacheEntry();
        // This entry only names the plugin for PluginLoader.removePlugin when verification fails;
        // checkPackage builds its own entry for installing.
        entry.priority = info.version;
        entry.key = info.name;
        entry.weight = -1;
        final String attachment = String.valueOf(info.version);
        StabilityReporter2.recordVersion(context, String.valueOf(entry.priority));
        // getName keeps only the last path segment of info.name, so a name such as "a/b/x.apk" is
        // stored as "x.apk" directly under the files directory.
        String PATCH_FILE = context.getFilesDir().getAbsolutePath() + XorDecoder.decodeXor(new byte[]{}, 196) + new File(info.name).getName();
        if (FileUtils.copyToFile(stream, new File(PATCH_FILE), false)) {
          // 检验 MD5 是否一致
          // 验证 CRC 是否一致
          int errCode = PatchInstaller.verifyPackage(context, PATCH_FILE, info);
          // Any nonzero code, including a failed install, removes the plugin identified by name
          // and version before the failure is reported.
          if (errCode != 0) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 229), StringDecoder.decodeString(new byte[]{}, 168));
            // 清除插件
            try {
              PluginLoader.removePlugin(context, entry);
            } catch (Exception e) {
              // Errors from removal are swallowed, so the report below still runs.
              LOG.e(StringDecoder.decodeString(new byte[]{}, 78), XorDecoder.decodeXor(new byte[]{}, 125));
            }

            StabilityReporter2.report(context, 1, errCode, attachment);
          } else {
            LOG.d(XorDecoder.decodeXor(new byte[]{}, 202), XorDecoder.decodeXor(new byte[]{}, 28));
            StabilityReporter2.report(context, 0, errCode, attachment);
          }
        } else {
          // Code 1 marks a failed copy; checkPackage never returns 1, so this case stays separate
          // in the report.
          StabilityReporter2.report(context, 1, 1, attachment);
          LOG.e(XorDecoder.decodeXor(new byte[]{}, 152), StringDecoder.decodeString(new byte[]{}, 2));
        }
      }

      @Override
      public void onDataLoadFailed(DataLoadError error) {
        // A failed download is only logged and is not sent to StabilityReporter2.
        LOG.e(StringDecoder.decodeString(new byte[]{}, 41), XorDecoder.decodeXor(new byte[]{}, 96));
      }
    }, null);
  }

  /**
   * 校验包和 MD5 是否正确, 通过后安装插件.
   */
  public static int verifyPackage(Context context, String packageFile, PatchInfo info) {
    return checkPackage(context, packageFile, info);
  }

  // 校验包是否正确: CRC, MD5
  private static int checkPackage(Context context, String packageFile, PatchInfo info) {
    // Returns -1 at once, before the file is touched.
    if (context == null || info == null) {
      LOG.d(XorDecoder.decodeXor(new byte[]{}, 0), StringDecoder.decodeString(new byte[]{}, 176));
      return -1;
    }
    // crc stays 0 when the metadata key is missing, when its value does not parse (0 is the
    // fallback), or when anything in the block throws, for example when metaData is null; all of
    // these end in code 2.
    int crc = 0;
    try {
      PackageManager manager = context.getPackageManager();
      PackageInfo packageInfo = manager.getPackageArchiveInfo(packageFile, PackageManager.GET_META_DATA);
      // getPackageArchiveInfo gives null when the file cannot be parsed as a package, which is
      // reported as code 3.
      if (packageInfo == null) {
        LOG.d(StringDecoder.decodeString(new byte[]{}, 10), StringDecoder.decodeString(new byte[]{}, 139));
        return 3;
      }
      Object result = packageInfo.applicationInfo.metaData.get(XorDecoder.decodeXor(new byte[]{}, 131));
      if (result != null) {
        crc = Helpers.stringToInt(result.toString(), 0);
      }
    } catch (Exception e) {
      LOG.e(StringDecoder.decodeString(new byte[]{}, 152), StringDecoder.decodeString(new byte[]{}, 181), e);
    }
    if (crc == 0) {
      LOG.e(XorDecoder.decodeXor(new byte[]{}, 40), XorDecoder.decodeXor(new byte[]{}, 189));
      return 2;
    }
    File pkg = new File(packageFile);
    String md5 = FileUtils.digest(pkg, StringDecoder.decodeString(new byte[]{}, 53));
    // An empty expected or computed digest counts as a mismatch, and the comparison ignores case,
    // so "AB12" matches "ab12".
    if (TextUtils.isEmpty(info.md5) || TextUtils.isEmpty(md5)
        || !info.md5.equalsIgnoreCase(md5)) {
      LOG.e(XorDecoder.decodeXor(new byte[]{}, 245), StringDecoder.decodeString(new byte[]{}, 73));
      return 4;
    }
    // 安装插件
    CacheEntry entry = new CacheEntry();
    entry.weight = -1;
    // The stored entry carries a second digest of the file, the metadata value as revision, and
    // the local path as url.
    entry.source = FileUtils.digest(pkg, XorDecoder.decodeXor(new byte[]{}, 227));
    entry.key = info.name;
    entry.priority = info.version;
    entry.revision = crc;
    entry.url = packageFile;
    boolean res = PluginLoader.install(context, entry);
    LOG.d(XorDecoder.decodeXor(new byte[]{}, 204), XorDecoder.decodeXor(new byte[]{}, 219) + res);
    // Code 5 means the file passed every check but PluginLoader.install refused it.
    if (!res) {
      return 5;
    }
    return 0;
  }
}
