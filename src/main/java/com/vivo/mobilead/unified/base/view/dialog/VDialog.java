package com.vivo.mobilead.unified.base.view.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;

/**
 * 弹窗接口
 */
public interface VDialog<T> {

    /**
     * 展示弹窗
     */
    void show();

    /**
     * 关闭弹窗
     */
    void dismiss();

    /**
     * 设置Dialog展示监听
     */
    void setShowListener(DialogInterface.OnShowListener onShowListener);

    /**
     * 设置Dialog关闭监听
     */
    void setDismissListener(DialogInterface.OnDismissListener onDismissListener);

    /**
     * 设置弹窗内广告点击监听
     */
    void setAreaClickListener(DialogAreaClickListener listener);

    /**
     * 绑定数据
     */
    void bindData(T dialogData);
}
