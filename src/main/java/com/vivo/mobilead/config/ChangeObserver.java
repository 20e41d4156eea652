package com.vivo.mobilead.config;

import renbezo.codec.StringDecoder;

import android.database.ContentObserver;

public class ChangeObserver extends ContentObserver {
    private IdentityManager owner;
    private int type;
    private String value;

    public ChangeObserver(IdentityManager owner, int i, String str) {
        super(null);
        this.owner = owner;
        this.type = i;
        this.value = str;
    }

    @Override 
    public void onChange(boolean z) {
        IdentityManager identityManager = this.owner;
        if (identityManager != null) {
            identityManager.sendMessage(this.type, this.value);
        } else {
            LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 69), StringDecoder.decodeString(new byte[]{}, 138));
        }
    }
}
