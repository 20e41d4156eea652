/*
 * Checks for and installs plugin patches. checkUpdate asks PatchRequest.fetchPatch for a patch
 * description, and its callback hands a non-null result to install only while Wi-Fi is connected.
 * install passes through doInstall to PatchInstaller.installPatch, which does the download and the
 * install.
 */
package com.vivo.unionsdk.upgrade.patch;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.plugin.cache2.patch.info.PatchInfo;
import com.vivo.unionsdk.upgrade.patch.request.PatchInstaller;
import com.vivo.unionsdk.upgrade.patch.request.PatchRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

/**
 * Patch 升级总入口.
 */
public class PatchUpdater {

  /**
   * Install an Plugin from PatchInfo.
   *
   * @param info PatchInfo of a Plugin retrieved from server.
   */
  public static void install(Context context, PatchInfo info) {
    doInstall(context, info);
  }

  private static void doInstall(Context context, PatchInfo info) {
    PatchInstaller.installPatch(context, info);
  }

  /** Check for Plugin upgrade. */
  public static void checkUpdate(final Context context) {
    PatchRequest.fetchPatch(context, new PatchRequest.ResultCallback() {
      @Override
      public void onResult(PatchInfo info) {
        // A null result is only logged, and nothing is installed.
        if (info == null) {
          LOG.d(StringDecoder.decodeString(new byte[]{}, 0), XorDecoder.decodeXor(new byte[]{}, 84));
          return;
        }

        LOG.d(XorDecoder.decodeXor(new byte[]{}, 156), XorDecoder.decodeXor(new byte[]{}, 209) + info.name);

        // Without Wi-Fi the fetched patch is dropped rather than queued, so only a later
        // checkUpdate call can pick it up again.
        if (NetworkUnit.isWifiConnected(context)) {
          LOG.d(StringDecoder.decodeString(new byte[]{}, 185), StringDecoder.decodeString(new byte[]{}, 234));

          // 仅在 WiFi 环境下开始 patch 升级
          install(context, info);
        }
      }
    });
  }
}
