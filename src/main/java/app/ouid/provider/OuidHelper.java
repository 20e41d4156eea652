/*
 * Static entry points that pass availability and OUID lookups to the shared OuidManager, which
 * creates it and its worker on first use.
 */
package app.ouid.provider;

import android.content.Context;

public class OuidHelper {
    /**
     * 通用属性OUID SDK获取状态，返回true为可用，调用方请使用此返回值进行后续流程
     */
    public static boolean isEnabled(Context context) {
        return OuidManager.getInstance(context).isEnabled();
    }

    /**
     * 获取OUID, 概率性的此方法会在适配时有耗时，请子线程调用
     */
    public static String getOuid(Context context) {
        return OuidManager.getInstance(context).getOuid();
    }
}
