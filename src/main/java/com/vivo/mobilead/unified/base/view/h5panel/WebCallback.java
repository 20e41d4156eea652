package com.vivo.mobilead.unified.base.view.h5panel;

import com.vivo.mobilead.model.AdEnums;

/**
 * WebView交互回调
 */
public interface WebCallback {

    /**
     * H5启动下载，造成状态回调下载结果。
     *
     * @param result 下载结果
     * @param isApp  下载的对象，是否应用类
     * @param mode   下载方式
     */
    void onDownloadResult(int result, boolean isApp, AdEnums.DownloadMode mode);

    void onLoadError();

    void onRetry();

    void onPageFinished(String url);

}
