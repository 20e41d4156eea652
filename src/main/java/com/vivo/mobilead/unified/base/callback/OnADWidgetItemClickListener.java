package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

/**
 * 广告中控件点击监听
 * */
public interface OnADWidgetItemClickListener {


    /**
     * 控件点击回调
     * @param view 被点击的控件视图
     * @param analysis 点击分析数据
     * */
    void onClick(View view, Analysis analysis);
}
