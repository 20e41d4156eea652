package app.bridge.api;

import android.view.View;

/**
 * 通用弹窗控制器
 * 抽象出弹窗显示和消失逻辑
 */
public interface PopupController {
    /**
     * 显示弹窗
     * @param view 视图
     * @param popupType 弹窗类型
     * @param title 标题
     * @param message 内容
     */
    void show(View view, int popupType, String title, String message);

    /**
     * 关闭弹窗
     */
    void dismiss();



    /**
     * 是否已弹出
     * @return true表示已弹出，false表示未弹出
     */
    boolean isShowing();


    /**
     * 显示弹窗
     * @param title 标题
     * @param message 内容
     */
    boolean confirm(String title, String message, boolean cancelable, boolean cancelOnTouchOutside, boolean focusable);


}
