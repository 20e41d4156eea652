/*
 * A lazily created single instance forwards a boolean result to one listener. A new setListener
 * call replaces the old one, and dispatchResponse throws NullPointerException if no listener is
 * set.
 */
package OOooo.oO0O0o0.ui;

import renbezo.codec.StringDecoder;

public class ResponseDispatcher {

    public static ResponseDispatcher instance;

    public ResponseListener listener = null;

    public ResponseDispatcher() {
        StringDecoder.decode(new byte[]{}, 99);
    }

    public static ResponseDispatcher getInstance() {
        if (null == instance) {
            instance = new ResponseDispatcher();
        }
        return instance;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void dispatchResponse(boolean result) {
        listener.onResponse(result);
    }

    public interface ResponseListener {
        void onResponse(boolean result);
    }
}
