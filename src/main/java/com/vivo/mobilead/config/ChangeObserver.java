/*
 * Forwards content-change notifications to the identity manager. Each instance keeps an owner, a
 * request type and a value, and on every change it posts that same request again, so the worker
 * thread queries again and refreshes the cached identifier.
 */
package com.vivo.mobilead.config;

import renbezo.codec.StringDecoder;

import android.database.ContentObserver;

public class ChangeObserver extends ContentObserver {
    private IdentityManager owner;
    private int type;
    private String value;

    public ChangeObserver(IdentityManager owner, int type, String value) {
        // A null handler means onChange runs directly on the thread that delivers the notification
        // instead of on a looper; it only posts a message, so it returns quickly.
        super(null);
        this.owner = owner;
        this.type = type;
        this.value = value;
    }

    @Override 
    public void onChange(boolean selfChange) {
        IdentityManager identityManager = this.owner;
        if (identityManager != null) {
            identityManager.sendMessage(this.type, this.value);
        } else {
            LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 69), StringDecoder.decodeString(new byte[]{}, 138));
        }
    }
}
