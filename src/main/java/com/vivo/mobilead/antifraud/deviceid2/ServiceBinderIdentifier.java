/*
 * Binds to a fixed service component, waits for its binder, and makes one raw binder transaction
 * to read an identifier string. The connection callback passes the binder to getIdentifier through
 * a one-slot blocking queue, so the calling thread blocks until the service connects. After the
 * transaction both parcels are recycled and the service is unbound. Any failure leaves the
 * empty-string result.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinderIdentifier extends IdReader {

    /**
     * Capacity one: it holds the single binder passed from onServiceConnected to the waiting
     * getIdentifier call.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    private final Context context;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                binderQueue.put(iBinder);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {

        }
    };

    public ServiceBinderIdentifier(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        String identifier = "";
        final Intent intent = new Intent();
        intent.setClassName(StringDecoder.decodeString(new byte[]{}, 63), StringDecoder.decodeString(new byte[]{}, 225));
        intent.setAction(XorDecoder.decodeXor(new byte[]{}, 195));
        String packageName = context.getPackageName();
        intent.putExtra(XorDecoder.decodeXor(new byte[]{}, 63), packageName);
        // The queue is waited on only when binding starts. If bindService returns false, nothing
        // is unbound and the empty string is returned.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // take() waits on this thread, while Android delivers onServiceConnected on the
                // main thread by default. This call must therefore run off the main thread, or it
                // would wait on itself.
                IBinder service = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token is written first so the service's token check accepts
                    // the call. Transaction code 3 selects the remote method, and readException
                    // rethrows any error the service reported before the string is read.
                    data.writeInterfaceToken(StringDecoder.decodeString(new byte[]{}, 17));
                    service.transact(3, data, reply, 0);
                    reply.readException();
                    identifier = reply.readString();
                } catch (Throwable e) {
                } finally {
                    // Recycling and unbinding sit in finally, so they run even when the
                    // transaction throws.
                    data.recycle();
                    reply.recycle();
                    context.unbindService(serviceConnection);
                }
            } catch (Exception e) {
            }
        }
        return identifier;
    }

}
