/*
 * Obtains an identifier by binding to a fixed service component and making one raw Binder
 * transaction. The ServiceConnection built in the constructor hands the connected IBinder to
 * readId through a one-slot blocking queue; readId waits for it, writes an interface token, sends
 * transaction code 3 and reads a string from the reply. A failed bind or any error yields an empty
 * string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdReader extends IdReader {
    /**
     * Capacity 1: holds at most one binder between the connection callback and the thread waiting
     * in readId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    private ServiceConnection serviceConnection;
    private Context context;

    public ServiceIdReader(Context context) {
        this.serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // put blocks while the slot is full, so a second connection before the first
                    // take waits here.
                    binderQueue.put(service);
                } catch (Exception e) {
                    // Ignore
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
                // Ignore
            }
        };
        this.context = context;
    }

    @Override
    public final String readId() {
        Intent intent = new Intent();
        intent.setAction(renbezo.codec.XorDecoder.decodeXor(new byte[]{
                               }, 199));
        intent.setComponent(new ComponentName(renbezo.codec.StringDecoder.decodeString(new byte[]{
                                                      }, 227), renbezo.codec.XorDecoder.decodeXor(new byte[]{
                                                                                                        }, 129)));
        String id = "";
        boolean bindService = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (bindService) {
            try {
                // take waits with no timeout, and onServiceConnected is delivered on the main
                // thread, so readId has to run off the main thread.
                IBinder binder = binderQueue.take();
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(renbezo.codec.XorDecoder.decodeXor(new byte[]{
                                                                                      }, 167));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows an exception the remote side wrote into the reply,
                    // which drops into the catch and leaves id empty.
                    reply.readException();
                    id = reply.readString();
                    context.unbindService(serviceConnection);
                } catch (Throwable tr) {
                    // Ignore
                }
                // Both parcels are recycled after the inner catch, whether or not the transaction
                // succeeded.
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
                // Ignore
            }
        }
        return id;
    }
}
