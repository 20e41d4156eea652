package app.core.client.base;

import android.os.Handler;
import android.os.Looper;

/** Makes the handlers of the main thread. */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
