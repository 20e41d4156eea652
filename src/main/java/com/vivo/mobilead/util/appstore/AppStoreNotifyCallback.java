package com.vivo.mobilead.util.appstore;

/**
 * 应用商店订阅回调
 */
public interface AppStoreNotifyCallback {

    /**
     * 订阅消息推送
     * @param data 回调数据
     */
    void onAppStoreNotifyData(AppStoreNotifyData data);
}
