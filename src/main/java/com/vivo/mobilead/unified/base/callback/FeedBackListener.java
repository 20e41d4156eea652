/*
 * Single-method callback fired when a feedback control is clicked.
 */
package com.vivo.mobilead.unified.base.callback;

public interface FeedBackListener {

    /**
     * 反馈点击监听
     * */
    void fbClick();
}
