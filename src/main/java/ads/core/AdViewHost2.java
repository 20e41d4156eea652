package ads.core;

import android.app.Activity;
import android.view.View;

/**
 * 广告宿主 - 广告展示接口
 */
public abstract interface AdViewHost2 {

    /**
     * 获取当前宿主Activity
     * @return 当前的Activity实例
     */
    Activity getActivity();

    /**
     * 添加广告视图
     * @param adView 广告视图
     * @param viewType 类型标识
     */
    void addADView(View adView, String viewType);
}
