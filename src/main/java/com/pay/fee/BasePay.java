package com.pay.fee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.carrier.config.ConfigParser;
import app.config.xml.PayManager;
import app.carrier.config.PayParams;

/**
 * A pay channel of app.config.xml.PayManager: its pay type, its fee information (the billing points,
 * read from its fee file) and the orders it pays. A channel hands each finished order to its own listener
 * (a pay dialog that waits on it) and to PayManager, which tells the game. The activity's lifecycle reaches
 * it through PayManager.
 */
public abstract class BasePay {

    protected boolean mIsInited;
    protected boolean mInitFinished;
    protected ConfigParser mFeeInfo;
    private OnPayFinishListener onBasePayFinish;

    /** The channel's pay type, by which PayManager finds it. */
    public abstract int getPayType();

    /** The channel's kind of payment, copied into the orders it takes. */
    public abstract int getPayAttribute();

    /** The name of the channel's fee file. */
    public abstract String getFeeInfoFileName();

    /** Makes the channel ready to pay; true when it is. */
    public abstract boolean init(Context context);

    /** Pays the order; the result comes back through onPayFinish. */
    public abstract void pay(Activity activity, PayParams params);

    public boolean isInited() {
        return mIsInited;
    }

    public boolean isInitFinished() {
        return mInitFinished;
    }

    /** Reads the channel's fee file into its fee information; false when the file holds no billing point. */
    public boolean initFeeInfo(Context context) {
        ConfigParser feeInfo = new ConfigParser();
        feeInfo.parse(context, getFeeInfoFileName());
        if (feeInfo.getEntryCount() == 0) {
            return false;
        }
        mFeeInfo = feeInfo;
        return true;
    }

    public ConfigParser getFeeInfo() {
        return mFeeInfo;
    }

    /** The fee file's text as read, or null before it is. */
    public String getFeeInfoString() {
        return mFeeInfo == null ? null : mFeeInfo.getContent();
    }

    /** The channel is ready: PayManager tells its listener. */
    public void onInitFinish() {
        mIsInited = true;
        mInitFinished = true;
        PayManager.getInstance5().notifyAgentInitFinished(this);
    }

    public void setOnBasePayFinish(OnPayFinishListener listener) {
        this.onBasePayFinish = listener;
    }

    /** An order's end: the channel's listener hears it first, then PayManager hands it to the game. */
    public void onPayFinish(PayParams params) {
        params.copyPayInfo(this);
        if (onBasePayFinish != null) {
            onBasePayFinish.onPayFinish(params);
        }
        PayManager.getInstance5().finishOrder(params);
    }

    /** The player's role in the game, for channels that report it. */
    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName,
                                   String partyName, int vipLevel, int balance, String ctime) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Told when a channel's order ends. */
    public interface OnPayFinishListener {
        void onPayFinish(PayParams params);
    }
}
