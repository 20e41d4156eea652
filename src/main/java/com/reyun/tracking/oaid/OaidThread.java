/*
 * Runs the AdvertisingIdClient lookup on its own thread for its OaidHelper owner. A missing
 * library is only logged, so the lookup still runs and its linkage error lands in the catch-all. A
 * non-null result is stored with setHmsOaid and then finished with finishHmsOaid. A null result,
 * or any thrown error, finishes with "unknown" and false.
 */
package com.reyun.tracking.oaid;

import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.reyun.tracking.common.TrackingConfig;
import com.reyun.tracking.common.TrackingLog;

public class OaidThread extends Thread
{
    public final OaidHelper owner;

    public OaidThread(OaidHelper oaidHelper) {
        super();
        this.owner = oaidHelper;
    }

    @Override
    public void run() {
        // These defaults are what gets reported when the client returns no info.
        String oaid = "unknown";
        boolean isOaidTrackLimited = false;
        try {
            // 检查是否集成了荣耀oaid SDK
            Class.forName("com.hihonor.ads.identifier.AdvertisingIdClient");
        } catch (Throwable e1) {
            // There is no return here: the later getAdvertisingIdInfo call then throws a linkage
            // error, which the outer catch turns into "unknown".
            try {
                TrackingLog.warn("TrackingIO", "没有集成荣耀oaid SDK，请按照集成文档 添加荣耀 oaid SDK");
            } catch (Throwable e2) {
                if (TrackingConfig.isDebug) {
                    TrackingLog.debug("TrackingIO", "荣耀设备 获取荣耀oaid 未知错误:honor_sdk_get_unknown");
                    e2.printStackTrace();
                }
                OaidHelper.finishHmsOaid(owner, oaid, isOaidTrackLimited);
                return;
            }
        }
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(OaidHelper.getContext(owner));
            if (info != null) {
                oaid = info.id;
                isOaidTrackLimited = info.isLimit;
                TrackingLog.debug("TrackingIO", "荣耀设备 oaid获取成功:" + oaid + " isLimitAdTrackingEnabled:" + isOaidTrackLimited + " mGetHmsOaidFinish:" + OaidHelper.isHmsOaidFinish(owner));
                OaidHelper.setHmsOaid(owner, oaid, isOaidTrackLimited);
            } else {
                TrackingLog.debug("TrackingIO", "荣耀设备 oaid获取失败 info == null");
            }
            OaidHelper.finishHmsOaid(owner, oaid, isOaidTrackLimited);
        } catch (Throwable e2) {
            if (TrackingConfig.isDebug) {
                TrackingLog.debug("TrackingIO", "荣耀设备 获取荣耀oaid 未知错误:honor_sdk_get_unknown");
                e2.printStackTrace();
            }
            // Fixed defaults are reported even if oaid was already read before the error.
            OaidHelper.finishHmsOaid(owner, "unknown", false);
        }
    }
}
