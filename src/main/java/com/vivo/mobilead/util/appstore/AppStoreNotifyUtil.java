/*
 * Routes app-store status broadcasts to callbacks registered per callback id. Callers first add
 * callbacks with observeAppStoreNotify and then call bindAppStoreNotify, which registers one
 * broadcast receiver. Each received intent becomes an AppStoreNotifyData that is dispatched to the
 * callbacks whose key matches its id. While the app is in the background, updates are held in
 * mBackgroundNotifyMap and replayed when InstallToastHelper reports a return to the front.
 * Removing the last callback id unregisters the receiver, clears both maps and discards the
 * singleton, so the next getInstance builds a new instance.
 */
package com.vivo.mobilead.util.appstore;

import app.util.decode.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用商店订阅工具
 */
public class AppStoreNotifyUtil {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance, and so the reset in unRegisterMarketReceiver is seen by other threads.
     */
    private volatile static AppStoreNotifyUtil sAppStoreNotifyUtil = null;
    private final static String APPSTORE_ACTION = null;
    /**
     * Counts receiver registrations; called one at a time, register and unregister keep it between
     * 0 and 1, so the receiver is added once and removed once.
     */
    private final AtomicInteger mAppStoreReceiverAtomic = new AtomicInteger(0);
    private AppStoreReceiver mAppStoreReceiver;
    /**
     * Latest update per callback id received while in the background; created lazily on the first
     * background update.
     */
    private Map<String, AppStoreNotifyData> mBackgroundNotifyMap;
    /**
     * Maps each callback id to the callbacks listening for it; an id with no key here is ignored
     * by dispatch and by bindAppStoreNotify.
     */
    private Map<String, List<AppStoreNotifyCallback>> mStatusCallbackMap = new ConcurrentHashMap<>();

    private AppStoreNotifyUtil() {
    }

    /**
     * 单例
     *
     * @return 应用商店订阅工具实例
     */
    public static AppStoreNotifyUtil getInstance() {
        if (sAppStoreNotifyUtil == null) {
            synchronized (AppStoreNotifyUtil.class) {
                if (sAppStoreNotifyUtil == null) {
                    sAppStoreNotifyUtil = new AppStoreNotifyUtil();
                }
            }
        }
        return sAppStoreNotifyUtil;
    }

    /**
     * 注册市场通知监听
     */
    private void registerMarketReceiver() {
        // Returns early when the receiver is already registered, so binds for several ids share
        // one receiver.
        int andIncrement = mAppStoreReceiverAtomic.get();
        if (andIncrement == 1) {
            return;
        } else {
            mAppStoreReceiverAtomic.incrementAndGet();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{},205));
        // Within one instance, the receiver and its dispatch callback are built once and reused on
        // later re-registrations.
        if (mAppStoreReceiver == null) {
            mAppStoreReceiver = new AppStoreReceiver(new AppStoreNotifyCallback() {
                @Override
                public void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData) {
                    if (mStatusCallbackMap != null) {
                        if (appStoreNotifyData != null) {
                            if (!TextUtils.isEmpty(appStoreNotifyData.getStatusCallbackID())) {
                                // Scans every entry for a key equal to the update's id; updates
                                // with an empty id or no matching key are dropped.
                                for (Map.Entry<String, List<AppStoreNotifyCallback>> item : mStatusCallbackMap.entrySet()) {
                                    if (item != null && appStoreNotifyData.getStatusCallbackID().equals(item.getKey())) {
                                        // In the background only the newest update per id is kept,
                                        // since put replaces any earlier one; no callback is
                                        // called now.
                                        if (InstallToastHelper.from().isBackground()) {
                                            if (mBackgroundNotifyMap == null) {
                                                mBackgroundNotifyMap = new ConcurrentHashMap<>();
                                            }
                                            mBackgroundNotifyMap.put(appStoreNotifyData.getStatusCallbackID(), appStoreNotifyData);
                                        } else {
                                            // In the foreground every callback listed for the id
                                            // gets the update in list order; a callback added
                                            // twice is called twice.
                                            if (item.getValue() != null && item.getValue().size() > 0) {
                                                for (AppStoreNotifyCallback appStoreNotifyCallback : item.getValue()) {
                                                    if (appStoreNotifyCallback != null) {
                                                        appStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        // Registration needs the context from VivoAdHelper; when it is null, no broadcast reaches
        // mAppStoreReceiver.
        if (VivoAdHelper.from().getContext() != null) {
            VivoAdHelper.from().getContext().registerReceiver(mAppStoreReceiver, intentFilter);
        }

        // Installs a listener on InstallToastHelper that flushes the buffered background updates
        // when the app returns to the front.
        InstallToastHelper.from().setAppStatusListener(new InstallToastHelper.AppStatusListener() {
            @Override
            public void onFront() {
                if (mBackgroundNotifyMap != null) {
                    for (Map.Entry<String, AppStoreNotifyData> item : mBackgroundNotifyMap.entrySet()) {
                        if (item != null) {
                            // Buffered updates are replayed only for ids that still have at least
                            // one callback; the others stay in the map.
                            if (!TextUtils.isEmpty(item.getKey()) && mStatusCallbackMap != null && mStatusCallbackMap.get(item.getKey()) != null && mStatusCallbackMap.get(item.getKey()).size() > 0) {
                                for (AppStoreNotifyCallback appStoreNotifyCallback : mStatusCallbackMap.get(item.getKey())) {
                                    AppStoreNotifyData appStoreNotifyData = item.getValue();
                                    String callbackID = item.getKey();
                                    if (appStoreNotifyCallback != null && appStoreNotifyData != null && !TextUtils.isEmpty(callbackID)) {
                                        // 回到前台后补发后台期间缺失的前置状态
                                        switch (appStoreNotifyData.getStatus()) {
                                            // Status 0 is not delivered, yet its entry is still
                                            // removed below.
                                            case 0:
                                                break;
                                            case 1:
                                                appStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
                                                break;
                                            case 2:
                                                appStoreNotifyCallback.onAppStoreNotifyData(new AppStoreNotifyData(1, appStoreNotifyData.getStatusCallbackID()));
                                                appStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
                                                break;
                                            // Example: a buffered status 3 is delivered as 1, then
                                            // 2, then 3, so the listener sees the steps it missed
                                            // in order.
                                            case 3:
                                                appStoreNotifyCallback.onAppStoreNotifyData(new AppStoreNotifyData(1, appStoreNotifyData.getStatusCallbackID()));
                                                appStoreNotifyCallback.onAppStoreNotifyData(new AppStoreNotifyData(2, appStoreNotifyData.getStatusCallbackID()));
                                                appStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
                                                break;
                                            default:
                                                break;
                                        }
                                        // Removal happens after each callback, but item keeps its
                                        // key and value, so the remaining callbacks in this loop
                                        // still get the replay.
                                        if (mBackgroundNotifyMap != null) {
                                            mBackgroundNotifyMap.remove(callbackID);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

            // Nothing is needed here, since dispatch asks isBackground at delivery time.
            @Override
            public void onBackground() {

            }
        });
    }

    /**
     * 解注册市场通知监听
     */
    private void unRegisterMarketReceiver() {
        // A counter already at 0 means nothing is registered, so the call does nothing.
        if (mAppStoreReceiverAtomic.get() == 0) {
            return;
        } else {
            mAppStoreReceiverAtomic.decrementAndGet();
        }
        if (mAppStoreReceiver != null && VivoAdHelper.from().getContext() != null) {
            VivoAdHelper.from().getContext().unregisterReceiver(mAppStoreReceiver);
        }
        if (mBackgroundNotifyMap != null) {
            mBackgroundNotifyMap.clear();
        }
        // Clearing the static reference makes the next getInstance create a fresh instance with
        // its own counter, receiver and maps.
        if (sAppStoreNotifyUtil != null) {
            sAppStoreNotifyUtil = null;
        }
        if (mStatusCallbackMap != null) {
            mStatusCallbackMap.clear();
        }
    }


    /**
     * 如果存在该订阅的回调Id，动态注册监听；
     *
     * @param callbackId 订阅回调id
     */
    public void bindAppStoreNotify(String callbackId) {
        // Only ids already added through observeAppStoreNotify cause registration, so observe must
        // come first.
        if (!TextUtils.isEmpty(callbackId) && null != mStatusCallbackMap && mStatusCallbackMap.containsKey(callbackId)) {
            registerMarketReceiver();
        }
    }

    /**
     * 是否存在订阅的id
     *
     * @param callBackId 订阅回调id
     * @return 是否存在订阅的id
     */
    public boolean isHaveObserved(String callBackId) {
        // Checks only for a key, not for callbacks under it.
        return !TextUtils.isEmpty(callBackId) && null != mStatusCallbackMap && mStatusCallbackMap.containsKey(callBackId);
    }

    /**
     * 判断是否已经订阅了
     *
     * @param callBackId 回调id
     * @param appStoreNotifyCallback 回调
     * @return 是否订阅了
     */
    public boolean isObserve(String callBackId, AppStoreNotifyCallback appStoreNotifyCallback) {
        // Matches by reference (==), not equals, so an equal but distinct callback object counts
        // as not observed.
        if (!TextUtils.isEmpty(callBackId) && appStoreNotifyCallback != null && mStatusCallbackMap != null) {
            List<AppStoreNotifyCallback> list = mStatusCallbackMap.get(callBackId);
            if (list != null && list.size() > 0) {
                for (AppStoreNotifyCallback appStoreNotifyCallback1 : list) {
                    if (appStoreNotifyCallback1 == appStoreNotifyCallback) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 添加订阅
     *
     * @param callBackId 回调id
     * @param appStoreNotifyCallback 回调
     */
    public void observeAppStoreNotify(String callBackId, AppStoreNotifyCallback appStoreNotifyCallback) {
        // Duplicates are not filtered, so the same callback added twice is stored twice.
        // CopyOnWriteArrayList lets dispatch iterate while callbacks are added or removed without
        // ConcurrentModificationException.
        if (!TextUtils.isEmpty(callBackId) && appStoreNotifyCallback != null && mStatusCallbackMap != null) {
            if (!mStatusCallbackMap.containsKey(callBackId)) {
                List<AppStoreNotifyCallback> list = new CopyOnWriteArrayList<>();
                list.add(appStoreNotifyCallback);
                mStatusCallbackMap.put(callBackId, list);
            } else {
                List<AppStoreNotifyCallback> list = mStatusCallbackMap.get(callBackId);
                if (list != null) {
                    list.add(appStoreNotifyCallback);
                }
            }
        }
    }

    /**
     * 根据订阅回调id解绑消息监听
     *
     * @param callbackId 订阅回调id
     */
    public void unBindAppStoreNotify(String callbackId) {
        // Drops every callback for the id at once; when no ids remain, the receiver is
        // unregistered and the singleton reset.
        if (!TextUtils.isEmpty(callbackId) && null != mStatusCallbackMap && mStatusCallbackMap.containsKey(callbackId)) {
            mStatusCallbackMap.remove(callbackId);
            if (mStatusCallbackMap.size() == 0) {
                unRegisterMarketReceiver();
            }
        }
    }

    /**
     * 根据订阅回调解绑通知监听，
     *
     * @param appStoreNotifyCallback 应用商店订阅回调
     */
    public void unBindAppStoreNotify(AppStoreNotifyCallback appStoreNotifyCallback) {
        // Removes the callback from each id's list; ConcurrentHashMap allows removing entries
        // during this iteration.
        if (appStoreNotifyCallback != null && null != mStatusCallbackMap && mStatusCallbackMap.size() > 0) {
            for (Map.Entry<String, List<AppStoreNotifyCallback>> item : mStatusCallbackMap.entrySet()) {
                if (item != null) {
                    if (item.getValue() != null && item.getValue().size() > 0 && item.getValue().contains(appStoreNotifyCallback)) {
                        // List.remove takes out only the first occurrence, so a callback added
                        // twice stays in the list once.
                        item.getValue().remove(appStoreNotifyCallback);
                        // An id whose list becomes empty is dropped, and dropping the last id
                        // tears down the receiver.
                        if (item.getValue().size() == 0) {
                            mStatusCallbackMap.remove(item.getKey());
                            if (mStatusCallbackMap.size() == 0) {
                                unRegisterMarketReceiver();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Turns each matching broadcast into an AppStoreNotifyData and hands it to the single callback
     * given at construction.
     */
    public static class AppStoreReceiver extends BroadcastReceiver {

        private AppStoreNotifyCallback mAppStoreNotifyCallback;

        public AppStoreReceiver(AppStoreNotifyCallback appStoreNotifyCallback) {
            this.mAppStoreNotifyCallback = appStoreNotifyCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again and ignores other intents, or any intent when no callback
            // was given.
            if (intent != null && StringDecoder.decode(new byte[]{},96).equals(intent.getAction())) {
                if (mAppStoreNotifyCallback != null) {
                    AppStoreNotifyData appStoreNotifyData = new AppStoreNotifyData(intent);
                    mAppStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
                }
            }
        }
    }
}
