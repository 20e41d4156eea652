/*
 * Abstract RelativeLayout base for ad players. Every constructor chains to the four-argument one,
 * which calls the initView hook during construction. Most lifecycle and setting methods are empty
 * defaults for subclasses to override. Subclasses must supply release, getCurrentPosition,
 * getDuration, setMediaCallback and setOnTouchListenerIntercept.
 */
package com.vivo.mobilead.player;

import com.vivo.ad.model.AdModel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 播放器容器封装
 */
public abstract class BasePlayerView extends RelativeLayout{
    /**
     * Created only by initProgressBar, so it is null until a subclass calls that.
     */
    public ProgressBar progressBar;

    public BasePlayerView(Context context) {
        this(context, null);
    }

    /**
     * Adds a centred spinner as a child, hidden at first. Calling it after a subclass adds its own
     * views places the spinner on top, because later children draw above earlier ones.
     */
    public void initProgressBar() {
        progressBar = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(GONE);
        addView(progressBar);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument super constructor needs API 21. initView runs here, before any subclass
     * field initializers, so subclass fields set in initView must have no initializer.
     */
    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void initView() {

    }

    public void setNeedToResume(boolean isNeedToResume){

    }

    public void setEnableStuckSwitch(boolean enableStuckSwitch){

    }

    public void setNeedLooper(boolean needLooper){

    }

    /**
     * 暂停播放
     */
    public void onPause(){

    }

    public void onResume(){

    }

    public void onStop(){

    }

    /**
     * 释放BasePlayerView
     */
    public abstract void release();

    /**
     * 从暂停状态恢复播放
     */
    public void onFinish(){

    }



    public abstract int getCurrentPosition();

    /**
     * Defaults report position 0, a start duration of 0 and a null stuck list until a subclass
     * overrides them.
     */
    public int getLastCurrentPosition() {
        return 0;
    }

    public long getStartPlayDuration() {
        return 0;
    }

    public List<Long> getStuckList() {
        return null;
    }

    public abstract int getDuration();

    public void setMute(boolean isMute){

    }

    public abstract void setMediaCallback(AdReporter videoCallback);

    /**
     * 设置视频当前播放时间点回调
     */
    public void onPlayPositionChanged(long currentPosition){

    }

    /**
     * 设置广告数据
     */
    public void setAdData(AdModel adModel){

    }

    public void onPlayerInfo(String filePath, String phoneLevel, String productLevel) {

    }

    public void onPlayerInfoWithFlag(String filePath, String phoneLevel, String productLevel, boolean isPre) {
    }

    /**
     * 开关屏幕触摸事件
     */
    public abstract void setOnTouchListenerIntercept(boolean isIntercept);
}
