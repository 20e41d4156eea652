/*
 * Asks a server whether a newer plugin is available and hands a usable answer to a callback.
 * fetchPatch puts device, build, network, SDK-version and cached-plugin values into a parameter
 * map and sends it through DataRequester.request. parseData turns the JSON reply into a PatchInfo.
 * The listener drops the reply when it is not newer than the latest cached entry, when its name is
 * dismissed, or when it is not available. Only otherwise is callback.onResult called; request
 * failures are just logged.
 */
package com.vivo.unionsdk.upgrade.patch.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataRequester;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.JsonDataParser;
import com.vivo.unionsdk.cache2.CacheEntry;
import com.vivo.unionsdk.cache2.CacheManager;
import com.vivo.unionsdk.plugin.cache2.patch.info.PatchInfo;
import com.vivo.unionsdk.report.DeviceIdProvider;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * plugin 升级请求.
 */
public class PatchRequest {

  /**
   * onResult is called only from the success listener, with info that passed every filter; on
   * failure or rejection the callback is never called.
   */
  public interface ResultCallback {

    void onResult(PatchInfo info);
  }

  /**
   * 升级请求.
   */
  public static void fetchPatch(final Context context, final ResultCallback callback) {
    // Request Params.
    Map<String, String> params = new HashMap<String, String>();
    String deviceId = DeviceIdProvider.getInstance(context).getUniqueId();
    params.put(XorDecoder.decodeXor(new byte[]{}, 148), deviceId);
    String productName = Device.getProductName();
    params.put(StringDecoder.decodeString(new byte[]{}, 62), productName);
    params.put(XorDecoder.decodeXor(new byte[]{}, 158), XorDecoder.decodeXor(new byte[]{}, 166));
    String androidVersion = Build.VERSION.RELEASE;
    params.put(StringDecoder.decodeString(new byte[]{}, 42), androidVersion);
    String androidApi = String.valueOf(Build.VERSION.SDK_INT);
    params.put(XorDecoder.decodeXor(new byte[]{}, 228), androidApi);
    String networkType = NetworkUnit.getConnectionType(context);
    params.put(StringDecoder.decodeString(new byte[]{}, 187), networkType);
    String versionCode = String.valueOf(4771);
    params.put(StringDecoder.decodeString(new byte[]{}, 148), versionCode);
    // The same cached entry is read once and used twice: as a request parameter and, in the
    // listener, as the baseline for the version comparison.
    final CacheEntry cacheEntry = CacheManager.getInstance(context).getLatest();
    // With no cached plugin, the request reports priority 0.
    String previousPriority = String.valueOf((cacheEntry != null) ? cacheEntry.priority : 0L);
    params.put(XorDecoder.decodeXor(new byte[]{}, 98), previousPriority);

    // 异步请求
    DataLoadListener loadListener = new DataLoadListener() {
      @Override
      public void onDataLoadSucceeded(DataResult data) {
        PatchInfo info = (PatchInfo) data;
        // 只下载比本地版本高的插件
        if (cacheEntry != null && cacheEntry.priority >= info.version) {
          LOG.d(StringDecoder.decodeString(new byte[]{}, 169), XorDecoder.decodeXor(new byte[]{}, 99));
          return;
        }
        // Dismissed names are skipped even when they are newer.
        if (CacheManager.getInstance(context).isDismissed(info.name)) {
          LOG.d(StringDecoder.decodeString(new byte[]{}, 56), XorDecoder.decodeXor(new byte[]{}, 31) + info.name);
          return;
        }
        // Unavailable replies, including those built from a null JSON body, end here with only a
        // log line.
        if (info.available) {
          callback.onResult(info);
          return;
        }
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 247), XorDecoder.decodeXor(new byte[]{}, 26));
      }

      @Override
      public void onDataLoadFailed(DataLoadError error) {
        LOG.e(XorDecoder.decodeXor(new byte[]{}, 161), StringDecoder.decodeString(new byte[]{}, 89));
      }
    };

    String url = StringDecoder.decodeString(new byte[]{}, 126);
    DataRequester.request(url, params, loadListener, new JsonDataParser() {
      @Override
      public DataResult parseData(JSONObject json) {
        PatchInfo info = new PatchInfo();
        // A null body becomes an unavailable PatchInfo rather than null, so the listener's cast
        // and field reads still have an object to work on.
        if (json == null) {
          info.available = false;
          return info;
        }
        info.available = JsonParser.getBoolean(json, StringDecoder.decodeString(new byte[]{}, 214));
        info.name = JsonParser.getString(json, StringDecoder.decodeString(new byte[]{}, 164));
        info.version = JsonParser.getInt(json, StringDecoder.decodeString(new byte[]{}, 108));
        info.url = JsonParser.getString(json, XorDecoder.decodeXor(new byte[]{}, 62));
        JsonParser.getLong(json, XorDecoder.decodeXor(new byte[]{}, 50));
        // The expected digest read here is compared later in PatchInstaller.checkPackage, where an
        // empty value fails verification.
        info.md5 = JsonParser.getString(json, XorDecoder.decodeXor(new byte[]{}, 166));
        return info;
      }
    });
  }

}
