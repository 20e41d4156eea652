package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;

import java.util.List;

/**
 *
 * description：广告加载回调
 */
public interface RequestCallback {

    /**
     * 广告加载成功
     * @param adItemDataList 成功返回广告数组
     * @param costTime 加载广告耗时
     */
    void onSuccess(@NonNull List<ADItemData> adItemDataList, long costTime);

    /**
     * 广告加载失败
     * @param adError 错误信息
     */
    void onFailed(@NonNull AdError adError);
}
