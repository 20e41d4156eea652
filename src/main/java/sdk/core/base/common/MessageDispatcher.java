/*
 * Delivers Android Messages on the main thread to listeners. The holder class creates the single
 * instance when it is first used. Each message sent to it reaches handleMessage on the main
 * looper, which passes it to every listener in the shared listeners vector, or logs an error when
 * none is registered.
 */
package sdk.core.base.common;

import renbezo.codec.XorDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

public class MessageDispatcher extends Handler {

    public static final String TAG = MessageDispatcher.class.getSimpleName();
    public Vector<MessageListener> listeners = new Vector<>();

    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Binding to the main looper means handleMessage and every listener callback run on the main
     * thread, whatever thread posts the message.
     */
    public MessageDispatcher() {
        //异步处理,指定主线程Looper
        super(Looper.getMainLooper());
        Log.e(TAG, XorDecoder.decodeXor(new byte[]{}, 110));
    }

    public interface MessageListener {
        void onMessage(Message message);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int count = getListenerCount();
        if (count > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, XorDecoder.decodeXor(new byte[]{}, 244));
        }
    }

    public final void notifyListeners(Message message) {
        // Iterates over a snapshot array, so listeners can be added or removed during a callback
        // without a ConcurrentModificationException. Calls run from the last registered listener
        // to the first.
        Object[] listeners = this.listeners.toArray();
        for (int i = listeners.length - 1; i >= 0; --i) {
            ((MessageListener) listeners[i]).onMessage(message);
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }


    public static class InstanceHolder {
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
