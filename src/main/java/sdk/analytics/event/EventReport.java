/*
 * Captures one analytics event as a JSON-ready record: the constructor stamps the event with the
 * current time, a fixed set of runner identifiers, the host app's package name and version code,
 * and device details read from Build and the Context. fillJson then writes these fields into a
 * caller-supplied JSONObject as top-level event keys plus three nested objects ("runner",
 * "mainapp", "device"). toString wraps fillJson to produce the serialized payload.
 */
package sdk.analytics.event;

import sdk.runtime.core.anim.DebugLog;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReport {
    /**
     * The constructor never sets this, so it is serialized as 0 under device "net" unless a caller
     * assigns it before fillJson.
     */
    public int network; //网络类型
    public int level;   //日志级别
    public String eventId;   //事件ID
    public String eventCount;   //上报内容
    public long eventTime;  //事件调用时间（毫秒数）

    public String runnerType;   //SDK类型
    public String runnerId;     //runner包ID
    public String runnerVersion;    //runner包版本号
    public String runnerVersionName;    //runner包版本号Name
    public String uiVersion;    //UI版本号
    public String runnerChannel;    //runner包渠道ID

    public String packageName;  //母应用包名
    public String appVersion;   //母应用版本号
    public String appChannel;   //母应用渠道ID

    public int androidVersion;  //Android系统版本
    public String brand;    //设备品牌
    public String model;    //设备型号
    public boolean wifi;    //是否为WIFI网络
    public String oaid; //匿名设备ID

    public EventReport(Context context, int level, String eventId, String eventCount, String oaid)
    {
        this.level = level;
        this.eventId = eventId;
        this.eventCount = eventCount;
        // Time is taken at construction, not at serialization, so a report built early and sent
        // later keeps its original event time.
        this.eventTime = System.currentTimeMillis();

        // These runner values are constants, identical for every report.
        runnerType = "sdk";
        runnerId = "HD_SDK";
        runnerVersion = "310";
        runnerVersionName = "3.10.20221108.release";
        uiVersion = "310";
        runnerChannel = "HD_A1019";

        packageName = context.getPackageName();
        try {
            appVersion = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Throwable e) {
            appVersion = "0";
        }

        // The host app channel is not read from the app; it always mirrors the runner channel.
        appChannel = runnerChannel;

        androidVersion = Build.VERSION.SDK_INT;
        brand = Build.BRAND;
        model = Build.MODEL;
        wifi = DebugLog.isWifi(context);

        this.oaid = oaid;
    }

    /**
     * Existing keys in the passed object with the same names are overwritten; other keys are left
     * as they are.
     */
    public void fillJson(JSONObject json) throws JSONException {
        json.put("level", level);

        JSONObject runnerJson = new JSONObject();
        runnerJson.put("type", runnerType);
        runnerJson.put("id", runnerId);
        runnerJson.put("version", runnerVersion);
        runnerJson.put("channel", runnerChannel);
        runnerJson.put("version_name", runnerVersionName);
        runnerJson.put("ui_version", uiVersion);
        json.put("runner", runnerJson);

        JSONObject mainappJson = new JSONObject();
        mainappJson.put("pkg", packageName);
        mainappJson.put("version", appVersion);
        mainappJson.put("channel", appChannel);
        json.put("mainapp", mainappJson);

        JSONObject deviceJson = new JSONObject();
        deviceJson.put("andver", androidVersion);
        deviceJson.put("oaid", oaid);
        deviceJson.put("brand", brand);
        deviceJson.put("model", model);
        deviceJson.put("net", network);
        deviceJson.put("iswifi", wifi);
        json.put("device", deviceJson);

        json.put("eid", eventId);
        json.put("ecnt", eventCount);
        json.put("etime", eventTime);
        // Retry is always written as 0 here; nothing in this class counts retries.
        json.put("retry", 0);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            fillJson(json);
        } catch (Throwable e) {
        }
        return json.toString();
    }
}
