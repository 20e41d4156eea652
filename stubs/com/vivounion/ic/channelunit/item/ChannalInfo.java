package com.vivounion.ic.channelunit.item;

import android.text.TextUtils;

/**
 * Stand-in for outside code (vivounion channel reader): the channel read from the APK, or why none was read.
 */
public class ChannalInfo {

    private final String channel;
    public final Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && !TextUtils.isEmpty(channel);
    }

    public String getChannel() {
        return channel;
    }
}
