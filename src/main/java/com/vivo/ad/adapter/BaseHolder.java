/*
 * Base for list-row holders: the constructor builds the row view once through initView and tags it
 * with this holder, and setData stores the item, then calls bindData to fill the view.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder<T> {
    public Context mContext;

    private final View mConvertView;
    private T mData;

    public BaseHolder(Context mContext) {
        this.mContext = mContext;
        // initView runs inside this constructor, before subclass field initializers, so a subclass
        // field set there must not have an initializer of its own or it is reset afterwards.
        mConvertView = initView();
        mConvertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
        bindData();
    }

    public abstract View initView();

    public abstract void bindData();
}
