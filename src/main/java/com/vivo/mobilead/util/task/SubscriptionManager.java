/*
 * Routes feedback broadcasts to listeners subscribed by topic, where a topic is an ad id matched
 * against the message key. onTopicActive registers one MessageReceiver with the application
 * context once the topic has listeners, and the receiver wraps each matching intent in a
 * FeedBackInfo. In the foreground a message goes straight to its topic's listeners; in the
 * background it is held in pendingMessages and replayed on the next foreground event. When
 * unsubscribe or removeListener leaves no topics, reset unregisters the receiver, clears all state
 * and drops the singleton.
 */
package com.vivo.mobilead.util.task;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.mobilead.cache2.ActivityCacheManager;
import com.vivo.mobilead.manager.AdManager3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * @description: subscription manager for feedback messages
 */
public class SubscriptionManager {
    // single instance
    private static volatile SubscriptionManager instance;

    /**
     * Created on the first registration and reused by later registrations on the same instance.
     */
    private MessageReceiver receiver;
    // register reference count
    private final AtomicInteger refCount = new AtomicInteger(0);
    // subscriptions
    private Map<String, List<FeedBackListener>> listeners = new ConcurrentHashMap<>();

    // pending messages
    private Map<String, FeedBackInfo> pendingMessages;

    private SubscriptionManager() {
    }

    private void reset() {
        // Runs only while refCount marks the receiver as registered, so a second call does
        // nothing. The count drops back to 0 before unregistering.
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null && AdManager3.getInstance().getContext() != null) {
            AdManager3.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        // Callers that already hold this object keep using it, while getInstance hands out a new
        // manager with no listeners and no receiver.
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }

    }

    public static SubscriptionManager getInstance() {
        // Lazy creation with double checking; the volatile field lets other threads see the fully
        // built instance.
        if (instance == null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager();
                }
            }
        }
        return instance;
    }

    /**
     * add listener
     *
     * @param topic    topic key
     * @param listener callback
     */
    public void addListener(String topic, FeedBackListener listener) {
        // Empty topics and null listeners are ignored. No duplicate check is made here, so a
        // listener added twice is notified twice; bindListener avoids this through hasListener.
        if (TextUtils.isEmpty(topic) || listener == null || listeners == null) {
            return;
        }
        if (!listeners.containsKey(topic)) {
            List<FeedBackListener> list = new CopyOnWriteArrayList<>();
            list.add(listener);
            listeners.put(topic, list);
        } else {
            List<FeedBackListener> list = listeners.get(topic);
            if (list != null) {
                list.add(listener);
            }
        }
    }

    /**
     * has listener
     *
     * @param topic    topic key
     * @param listener callback
     */
    public boolean hasListener(String topic, FeedBackListener listener) {
        if (TextUtils.isEmpty(topic) || listener == null || listeners == null) {
            return false;
        }
        List<FeedBackListener> list = listeners.get(topic);
        if (list != null && list.size() > 0) {
            for (FeedBackListener iListener : list) {
                // Compares by identity, so an equal but distinct listener object is not found.
                if (iListener == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * unsubscribe topic
     *
     * @param topic topic key
     */
    public void unsubscribe(String topic) {
        if (TextUtils.isEmpty(topic) || listeners == null) {
            return;
        }
        // An unknown topic changes nothing. Removing the last topic triggers reset, which
        // unregisters the receiver.
        if (listeners.containsKey(topic)) {
            listeners.remove(topic);
            if (listeners.size() == 0) {
                reset();
            }
        }
    }


    /**
     * topic active
     */
    public void onTopicActive(String topic) {
        if (TextUtils.isEmpty(topic) || listeners == null) {
            return;
        }
        // The receiver is registered only for a topic that already has listeners, so addListener
        // must be called first.
        if (listeners.containsKey(topic)) {
            //has listener
            registerReceiver2();
        }

    }

    /**
     * register receiver
     */
    private void registerReceiver2() {
        // refCount works as a registered flag that is either 0 or 1. Once it is 1, later calls
        // return here, so each instance sets up one receiver and one app state listener.
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        // The filter holds a single decoded action, and MessageReceiver checks the action again
        // when a broadcast arrives.
        intentFilter.addAction(StringDecoder.decodeString(new byte[]{}, 28));
        if (receiver == null) {
            receiver = new MessageReceiver(new FeedBackListener() {
                @Override
                public void onMessage(FeedBackInfo feedbackInfo) {
                    if (listeners != null && feedbackInfo != null && !TextUtils.isEmpty(feedbackInfo.getKey())) {
                        //Deliver directly while the app is in the foreground; otherwise keep the message until it returns to the foreground.
                        for (Map.Entry<String, List<FeedBackListener>> entry : listeners.entrySet()) {
                            // Only the topic whose key equals the message key is notified.
                            if (entry != null && feedbackInfo.getKey().equals(entry.getKey())) {
                                // While the app is in the foreground, every listener of the topic
                                // is called at once.
                                if (!ActivityCacheManager.getInstance().isBackground()) {
                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        for (FeedBackListener listener : entry.getValue()) {
                                            if (listener != null) {
                                                listener.onMessage(feedbackInfo);
                                            }
                                        }
                                    }
                                } else {
                                    if (pendingMessages == null) {
                                        pendingMessages = new ConcurrentHashMap<>();
                                    }
                                    // One message is kept per key, so a later message replaces an
                                    // earlier one. For example, type 2 followed by type 3 for the
                                    // same key leaves only type 3 pending.
                                    pendingMessages.put(feedbackInfo.getKey(), feedbackInfo);
                                }
                            }
                        }
                    }
                }
            });
        }
        if (AdManager3.getInstance().getContext() != null) {
            AdManager3.getInstance().getContext().registerReceiver(receiver, intentFilter);
        }

        // This app state listener replays held messages when the app returns to the foreground.
        ActivityCacheManager.getInstance().setListener(new ActivityCacheManager.AppStateListener() {
            @Override
            public void onForeground() {
                if (pendingMessages == null) {
                    return;
                }
                for (Map.Entry<String, FeedBackInfo> entry : pendingMessages.entrySet()) {
                    if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                        // Messages whose topic has no listeners stay pending for a later
                        // foreground event.
                        if (listeners == null || listeners.get(entry.getKey()) == null
                                || listeners.get(entry.getKey()).size() <= 0) {
                            continue;
                        }

                        for (FeedBackListener listener : listeners.get(entry.getKey())) {
                            FeedBackInfo feedbackInfo = entry.getValue();
                            String key = entry.getKey();
                            if (listener == null || feedbackInfo == null || TextUtils.isEmpty(key)) {
                                continue;
                            }
                            //dispatch pending messages, preceded by the lower types
                            switch (feedbackInfo.getType()) {
                                // A held message is replayed with the lower types first. A pending
                                // type 3 reaches each listener as three calls, with types 1, 2 and
                                // 3 and the same key. Any other type is not delivered.
                                case 1:
                                    listener.onMessage(feedbackInfo);
                                    break;
                                case 2:
                                    listener.onMessage(new FeedBackInfo(1, feedbackInfo.getKey()));
                                    listener.onMessage(feedbackInfo);
                                    break;
                                case 3:
                                    listener.onMessage(new FeedBackInfo(1, feedbackInfo.getKey()));
                                    listener.onMessage(new FeedBackInfo(2, feedbackInfo.getKey()));
                                    listener.onMessage(feedbackInfo);
                                    break;
                            }
                            // The entry is removed after its first listener. Later listeners of
                            // the same topic still get it, because the loop already holds the
                            // entry and the list it read.
                            if (pendingMessages != null) {
                                pendingMessages.remove(key);
                            }

                        }
                    }

                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    /*
     * @description: receiver
     */
    public static class MessageReceiver extends BroadcastReceiver {

        /**
         * Receives each message built from a matching broadcast; it is set once, in the
         * constructor.
         */
        private FeedBackListener callback;

        public MessageReceiver(FeedBackListener callback) {
            this.callback = callback;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Intents with any other action are ignored, and when no callback was given every
                // intent is ignored.
                if (XorDecoder.decodeXor(new byte[]{}, 123).equals(action)) {
                    if (callback != null) {
                        FeedBackInfo feedbackInfo = new FeedBackInfo(intent);
                        callback.onMessage(feedbackInfo);
                    }
                }
            }
        }
    }

    /**
     * remove listener
     *
     * @param listener callback
     */
    public void removeListener(FeedBackListener listener) {
        // Does nothing for a null listener or when no topics exist.
        if (listener == null || listeners == null || listeners.size() <= 0) {
            return;
        }
        for (Map.Entry<String, List<FeedBackListener>> entry : listeners.entrySet()) {
            if(entry != null){
                List<FeedBackListener> list = entry.getValue();
                if (list == null || list.size() <= 0) {
                    continue;
                }
                // One occurrence is removed from each topic's list. A topic left empty is removed,
                // and removing the last topic calls reset.
                if (list.contains(listener)) {
                    list.remove(listener);
                    if (list.size() == 0) {
                        // Removing entries while iterating is allowed because listeners is a
                        // ConcurrentHashMap.
                        listeners.remove(entry.getKey());
                        if (listeners.size() == 0) {
                            reset();
                        }
                    }
                }
            }

        }
    }
}
