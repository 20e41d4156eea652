/*
 * Contract for a script-facing bridge: start an app download, report ad events, and query view
 * visibility.
 */
package com.vivo.mobilead.unified.base.view.interactive;

public interface IInteractiveJs {
    /**
     * 开启下载
     */
    void downloadApp();

    /**
     * 上报广告事件
     */
    void reportAdEvent(String adId, String eventType);

    /**
     * 获取view是否可见
     */
    Boolean isViewable();
}
