package app.analytics.device;

import app.sdk.analytics.report.DeviceInfo;
import app.util.Logger;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import com.app.AppLauncher;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoJson {

  public static DeviceInfoJson instance;

  public static DeviceInfoJson getInstance() {
    if (instance == null) {
      instance = new DeviceInfoJson();
    }
    return instance;
  }

  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put(StringDecoder.decode(new byte[]{}, 65), DeviceInfo.getInstance().getAppName());
      json.put(StringDecoder.decode(new byte[]{}, 211), DeviceInfo.getInstance().getOsVersion());
      json.put(StringDecoder.decode(new byte[]{}, 76), DeviceInfo.getInstance().getDeviceModel());
      json.put(StringDecoder.decode(new byte[]{}, 136), DeviceInfo.getInstance().getDeviceBrand());
      json.put(StringDecoder.decode(new byte[]{}, 159), DeviceInfo.getInstance().getScreenInfo());
      json.put(StringDecoder.decode(new byte[]{}, 144), DeviceInfo.getInstance().deviceId);
      json.put(StringDecoder.decode(new byte[]{}, 106), DeviceInfo.getInstance().getNetworkType());
      json.put(ByteStringDecoder.decode(new byte[]{}, 251), DeviceInfo.getInstance().simOperator);
      json.put(ByteStringDecoder.decode(new byte[]{}, 103), DeviceInfo.getInstance().getLanguage());
      json.put(ByteStringDecoder.decode(new byte[]{}, 79), DeviceInfo.getInstance().country);
      json.put(StringDecoder.decode(new byte[]{}, 8), DeviceInfo.getInstance().getTimeZone());
      json.put(StringDecoder.decode(new byte[]{}, 24), DeviceInfo.getInstance().getCpuAbi());
      json.put(ByteStringDecoder.decode(new byte[]{}, 245), DeviceInfo.getInstance().getRamSize());
      json.put(StringDecoder.decode(new byte[]{}, 169), DeviceInfo.getInstance().getStorageSize());
      json.put(ByteStringDecoder.decode(new byte[]{}, 99), DeviceInfo.getInstance().getBatteryLevel());
      json.put(ByteStringDecoder.decode(new byte[]{}, 194), DeviceInfo.getInstance().screenMetrics);
      json.put(StringDecoder.decode(new byte[]{}, 228), DeviceInfo.getInstance().rooted);
      json.put(StringDecoder.decode(new byte[]{}, 238), DeviceInfo.getInstance().sdkVersion);
      json.put(ByteStringDecoder.decode(new byte[]{}, 18), DeviceInfo.getInstance().packageName);
      json.put(StringDecoder.decode(new byte[]{}, 177), DeviceInfo.getInstance().buildId);
      json.put(ByteStringDecoder.decode(new byte[]{}, 162), DeviceInfo.getInstance().appChannel);
      json.put(StringDecoder.decode(new byte[]{}, 207), DeviceInfo.getInstance().networkOperator);
      json.put(StringDecoder.decode(new byte[]{}, 117), DeviceInfo.getInstance().getScreenDensity());
      json.put(ByteStringDecoder.decode(new byte[]{}, 221), AppLauncher.getAppKey());
      json.put(ByteStringDecoder.decode(new byte[]{}, 8), AppLauncher.getAppSecret());
      json.put(ByteStringDecoder.decode(new byte[]{}, 168), DeviceInfo.getInstance().userId);
      json.put(StringDecoder.decode(new byte[]{}, 92), DeviceInfo.getInstance().uuid);
      json.put(ByteStringDecoder.decode(new byte[]{}, 230), DeviceInfo.getInstance().channel);
      json.put(StringDecoder.decode(new byte[]{}, 201), DeviceInfo.getInstance().getWifiMac());
      json.put(StringDecoder.decode(new byte[]{}, 29), DeviceInfo.getInstance().getBootTime());
      json.put(StringDecoder.decode(new byte[]{}, 151), DeviceInfo.getInstance().getUptime());
      json.put(StringDecoder.decode(new byte[]{}, 3), DeviceInfo.getInstance().getTotalDisk());
      json.put(StringDecoder.decode(new byte[]{}, 204), DeviceInfo.getInstance().getFreeDisk());
      json.put(ByteStringDecoder.decode(new byte[]{}, 105), DeviceInfo.getInstance().getLocale());
      json.put(ByteStringDecoder.decode(new byte[]{}, 36), DeviceInfo.getInstance().appId);
      json.put(StringDecoder.decode(new byte[]{}, 229), DeviceInfo.getInstance().getAdvertisingId());
      json.put(StringDecoder.decode(new byte[]{}, 167), DeviceInfo.getInstance().locationEnabled);
      json.put(ByteStringDecoder.decode(new byte[]{}, 51), DeviceInfo.getInstance().buildId);
      json.put(StringDecoder.decode(new byte[]{}, 200), new JSONArray());
    } catch (Exception e) {
      e.printStackTrace();
      Logger.error(ByteStringDecoder.decode(new byte[]{}, 134), ByteStringDecoder.decode(new byte[]{}, 240) + e.getMessage());
    }
    return json;
  }
}
