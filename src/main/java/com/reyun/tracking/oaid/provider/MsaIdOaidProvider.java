package com.reyun.tracking.oaid.provider;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.reyun.tracking.oaid.OaidResultListener;
import com.reyun.tracking.oaid.aidl.MsaIdProxy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the OAID from the MSA id service (the common id service of several makers).
 */
public class MsaIdOaidProvider {
    private final Context context;
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue(1);
    public final MsaIdServiceConnection connection = new MsaIdServiceConnection(this);

    public MsaIdOaidProvider(Context context) {
        this.context = context;
    }

    public void fetchOaid(OaidResultListener listener) {
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
        try {
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                IBinder binder = (IBinder) queue.poll(3, TimeUnit.SECONDS);
                if (binder == null) {
                    listener.onFailure("msa service timeout");
                } else {
                    listener.onResult(new MsaIdProxy(binder).getMsaId(), false);
                }
                context.unbindService(connection);
            } else {
                listener.onFailure("msa service not found");
            }
        } catch (Throwable t) {
            listener.onFailure(String.valueOf(t.getMessage()));
        }
    }
}
