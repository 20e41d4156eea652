/*
 * Watches connectivity changes. On each one it refreshes NetworkState's network type, then calls
 * callback.onNetworkChanged(). On API 23 and up it uses a ConnectivityManager.NetworkCallback;
 * below that it uses a broadcast receiver. register returns true only when registration completes,
 * and false when it fails or when this instance already registered.
 */
package com.vivo.httpdns.network;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.util.NetworkState;

public class NetworkMonitor {
    private static final String TAG = null;

    public Context context;
    private ConnectivityManager.NetworkCallback networkCallback;
    private BroadcastReceiver receiver;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public boolean register(final RequestCallback callback) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The field is assigned before registration, so a second call on this instance returns
            // false even if the first attempt threw.
            if (networkCallback == null) {
                try {
                    networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            NetworkState.updateNetworkType(context);
                            callback.onNetworkChanged();
                        }

                        @Override
                        public void onLost(Network network) {
                            NetworkState.updateNetworkType(context);
                            callback.onNetworkChanged();
                        }
                    };

                    // Refreshes the state once up front so it is current before the first callback
                    // arrives.
                    NetworkState.updateNetworkType(context);

                    ConnectivityManager connectivityManager = (ConnectivityManager)
                            context.getSystemService(StringDecoder.decode(new byte[]{}, 222));
                    // API 24 adds registerDefaultNetworkCallback, which tracks only the default
                    // network. API 23 registers a request built with default settings instead.
                    if (Build.VERSION.SDK_INT >= 24) {
                        connectivityManager.registerDefaultNetworkCallback(networkCallback);
                    } else {
                        NetworkRequest request = new NetworkRequest.Builder().build();
                        connectivityManager.registerNetworkCallback(request, networkCallback);
                    }
                    return true;
                } catch (Throwable e) {
                    // Failures are logged only when verbose logging is on; registration errors
                    // never propagate.
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 158),
                                StringDecoder.decode(new byte[]{}, 175), e);
                    }
                    // On the callback path, a failure calls NetworkState.setMobileOther(). The
                    // receiver path does not.
                    NetworkState.setMobileOther();
                }
            }
        } else {
            if (receiver == null) {
                try {
                    receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Uses the context passed with the broadcast, not the context field.
                            NetworkState.updateNetworkType(context);
                            callback.onNetworkChanged();
                        }
                    };
                    NetworkState.updateNetworkType(context);
                    context.registerReceiver(receiver, new IntentFilter(StringDecoder.decode(new byte[]{}, 59)));
                    return true;
                } catch (Throwable e) {
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 242),
                                XorDecoder.decode(new byte[]{}, 94), e);
                    }
                }
            }
        }
        // Reached after a caught failure or when a callback or receiver already exists.
        return false;
    }
}
