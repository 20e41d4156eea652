package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for EventBus's Android main-thread support (in the AAR): events for ThreadMode.MAIN
 * posted off the main thread are delivered there through a Handler of the main looper.
 */
public class MainLooperSupport implements MainThreadSupport {

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public Poster createPoster(final EventBus eventBus) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Poster() {
            @Override
            public void enqueue(final Subscription subscription, final Object event) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (subscription.active) {
                            eventBus.invokeSubscriber(subscription, event);
                        }
                    }
                });
            }
        };
    }
}
