package app.analytics.bridge;

import app.sdk.bridge.plugin.JsBridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.core.AnalyticsHub;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

/**
 * @brief AnalyticsServiceImpl 分析服务实现
 * @details 实现JsBridge，将调用转发给AnalyticsHub
 */
@ServiceImpl
public class AnalyticsServiceImpl implements JsBridge {
    /**
     * init 初始化分析服务
     * @param context Android上下文
     * @details 初始化分析服务
     */
    @Override
    public void init(Context context) {
        AnalyticsHub.getInstance().init(context);
    }

    /**
     * attachApp 附加Application上下文
     * @param application     Application实例
     * @param base            base上下文
     * @details 附加Application上下文
     */
    @Override
    public void attachApp(Application application, Context base) {
        AnalyticsHub.getInstance().applicationAttachBaseContext(application, base);
    }

    /**
     * onAppCreate Application创建
     * @param application     Application实例
     * @details Application创建
     */
    @Override
    public void onAppCreate(Application application) {
        AnalyticsHub.getInstance().applicationOnCreate(application);
    }

    /**
     * onAppExit 应用退出
     * @details 仅获取AnalyticsHub实例
     */
    @Override
    public void onAppExit() {
        AnalyticsHub.getInstance();
    }

    /**
     * onActivityResumed Activity恢复
     * @param activity        Activity实例
     * @details Activity恢复
     */
    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
    }

    /**
     * onActivityCreated Activity创建
     * @param activity        Activity实例
     * @details Activity创建
     */
    @Override
    public void onActivityCreated(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    /**
     * onActivityPaused Activity暂停
     * @param activity        Activity实例
     * @details Activity暂停
     */
    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
    }

    /**
     * trackPage 跟踪页面
     * @param type            Android上下文
     * @param pageId          页面ID
     * @param pageParams      页面参数
     * @details 以事件形式上报
     */
    @Override
    public void trackPage(Context type, String pageId, HashMap<String, String> pageParams) {
        AnalyticsHub.getInstance().event(type, pageId, pageParams);
    }

    /**
     * logEvent 记录事件
     * @param eventId         事件ID
     * @param eventParams     事件参数
     * @details 通过crashUpload上报
     */
    @Override
    public void logEvent(String eventId, HashMap<String, Object> eventParams) {
        AnalyticsHub.getInstance().crashUpload(eventId, eventParams);
    }
}
