package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Analysis;

public interface InteractiveRetainClickListener {
    /**
     * 点击跳转
     * @param analysis 点击跳转需要的参数
     * @param type 点击类型
     */
    void onClick(Analysis analysis, int type);
}
