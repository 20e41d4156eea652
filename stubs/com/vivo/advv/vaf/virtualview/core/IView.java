package com.vivo.advv.vaf.virtualview.core;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public interface IView {
    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int l, int t, int r, int b);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int l, int t, int r, int b);

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
