/*
 * Carries one app-store status update: a numeric status and the callback id it belongs to. It is
 * built either from explicit values or by reading two extras from a broadcast Intent.
 */
package com.vivo.mobilead.util.appstore;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Intent;

/**
 * 应用商店订阅回调数据
 */
public class AppStoreNotifyData {

    /**
     * 状态
     */
    public int status;

    /**
     * 回调id
     */
    public String statusCallbackID;

    /**
     * 状态
     * @return 状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 回调id
     * @return 回调id
     */
    public String getStatusCallbackID() {
        return statusCallbackID;
    }

    public AppStoreNotifyData(int status, String statusCallbackID) {
        this.status = status;
        this.statusCallbackID = statusCallbackID;
    }

    /**
     * intent解析
     * @param intent 意图
     */
    public AppStoreNotifyData(Intent intent) {
        // A null intent leaves status at 0 and the id null; a missing status extra also reads as
        // 0.
        if(intent != null){
            status = intent.getIntExtra(StringDecoder.decode(new byte[]{},143), 0);
            statusCallbackID = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{},3));
        }
    }
}
