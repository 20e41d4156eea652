/*
 * Process-wide holder of a channel string: init loads it from CacheStore or starts an asynchronous
 * read, and loadChannelInfo can start a network read. Read results arrive in onReadResult, which
 * caches and reports them and, if callbacks are waiting, starts a data request whose
 * ChannelDataCallback sets fetchState. Callers register through addCallback and are answered once,
 * on the main thread, by notifyCallbacks, which then clears the list. The ready flag makes the
 * first accepted result win, and init must run first because the other methods use the stored
 * context.
 */
package com.vivo.unionsdk.channel;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.CacheStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    private String channelInfo;
    /**
     * True once a channel string is known; while it is set, later read results are ignored.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * True while a network read started by loadChannelInfo is pending.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Holds 0, 1 or 2 as set by ChannelDataCallback or restored from CacheStore; 1 makes
     * notifyCallbacks hand out channelInfo instead of the given message.
     */
    private int fetchState = 0;
    private String pendingChannelInfo = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A Vector, so adds from different threads are synchronized; the list is emptied after each
     * delivery.
     */
    private List<ChannelInfoCallback> callbacks = new Vector();

    public interface ResultCallback {
        void onResult(int status, String message);
    }

    /**
     * Maps the data request status: 0 sets fetchState to 2, 1 sets it to 1 and stores status 1 in
     * CacheStore, anything else resets it to 0 and reports the status; in every case waiting
     * callbacks are notified with the message.
     */
    class ChannelDataCallback implements ResultCallback {
        @Override
        public void onResult(int status, String message) {
            switch (status) {
                case 0:
                    ChannelInfoManager.this.fetchState = 2;
                    break;
                case 1:
                    ChannelInfoManager.this.fetchState = 1;
                    CacheStore.getInstance(ChannelInfoManager.this.context).setStatus(1);
                    break;
                default:
                    ChannelInfoManager.this.fetchState = 0;
                    ReportHelper.reportEvent(ChannelInfoManager.this.context, XorDecoder.decodeXor(new byte[0], 109), new String[]{String.valueOf(status)});
                    break;
            }
            ChannelInfoManager.this.notifyCallbacks(message);
        }
    }

    /**
     * The static holder creates the single instance lazily, when getInstance first touches this
     * class.
     */
    public static class InstanceHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private ChannelInfoManager() {
    }

    public String getChannelInfo() {
        return this.channelInfo;
    }

    /**
     * Does nothing if a channel is already known, init has not run, or a read is in flight;
     * otherwise it clears ready so the coming result is accepted.
     */
    public void loadChannelInfo() {
        if (!TextUtils.isEmpty(this.channelInfo)) {
            return;
        }
        if (this.context == null) {
            return;
        }
        if (this.requesting.get()) {
            return;
        }
        this.ready.set(false);
        this.requesting.set(true);
        NetChannelReader.getChannelInfo(this.context, this.context.getPackageName(), this);
    }

    public void init(Context context) {
        // Keeps the application context so the singleton does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.channelInfo = CacheStore.getInstance(this.context).getChannelInfo();
        if (TextUtils.isEmpty(this.channelInfo)) {
            ChannelReader.readChannelAsync(this.context, this);
            return;
        }
        LOG.d(StringDecoder.decodeString(new byte[0], 101), StringDecoder.decodeString(new byte[0], 222));
        this.ready.set(true);
        // With a cached channel, fetchState is restored too, so addCallback can answer right away.
        this.fetchState = CacheStore.getInstance(this.context).getFetchState();
    }

    @Override
    public void onReadResult(String channelInfo) {
        LOG.d(XorDecoder.decodeXor(new byte[0], 251), XorDecoder.decodeXor(new byte[0], 38) + this.callbacks.size());
        // Clearing the in-flight flag first lets loadChannelInfo start again even when this result
        // is ignored.
        this.requesting.set(false);
        if (this.ready.get()) {
            LOG.d(StringDecoder.decodeString(new byte[0], 72), StringDecoder.decodeString(new byte[0], 160));
            return;
        }
        this.ready.set(true);
        // The value is cached and passed on even when empty; reportChannelInfo itself skips empty
        // values.
        this.channelInfo = channelInfo;
        CacheStore.getInstance(this.context).saveChannelInfo(channelInfo);
        reportChannelInfo();
        // Callbacks added before ready was set are served now.
        if (this.callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    public void addCallback(ChannelInfoCallback channelInfoCallback) {
        this.callbacks.add(channelInfoCallback);
        // Before ready the callback just waits for onReadResult; after it, fetchState 1 answers at
        // once and any other state starts a data request.
        if (this.ready.get()) {
            if (this.fetchState == 1) {
                notifyCallbacks(this.pendingChannelInfo);
                return;
            } else {
                requestChannelInfo();
                return;
            }
        }
        LOG.d(StringDecoder.decodeString(new byte[0], 49), StringDecoder.decodeString(new byte[0], 227));
    }

    private void requestChannelInfo() {
        // Without a channel string, waiting callbacks get an empty result instead of a request.
        if (TextUtils.isEmpty(this.channelInfo)) {
            notifyCallbacks(null);
        } else {
            DataRequest.requestData(this.context.getPackageName(), this.channelInfo, new ChannelDataCallback());
        }
    }

    private void reportChannelInfo() {
        // Sends only non-empty channel info, and only when DynamicClientHelper is not disabled.
        if (!TextUtils.isEmpty(this.channelInfo) && !DynamicClientHelper.getInstance().isDisabled()) {
            SendChannelInfoCommand sendChannelInfoCommand = new SendChannelInfoCommand();
            sendChannelInfoCommand.setParams(this.channelInfo);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendChannelInfoCommand);
            LOG.d(StringDecoder.decodeString(new byte[0], 65), StringDecoder.decodeString(new byte[0], 145) + this.channelInfo);
        }
    }

    // Delivers the result to every waiting callback on the main thread, then clears them.
    private void notifyCallbacks(final String str) {
        // Nothing is posted when no callback waits, so the result is dropped.
        if (this.callbacks.size() != 0) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String result = str;
                    if (result == null) {
                        result = "";
                    }
                    // With fetchState 1 the stored channelInfo replaces the message, even if it is
                    // null.
                    if (ChannelInfoManager.this.fetchState == 1) {
                        result = channelInfo;
                    }
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onReadResult(result);
                    }
                    callbacks.clear();
                    LOG.d(StringDecoder.decodeString(new byte[0], 126), StringDecoder.decodeString(new byte[0], 47) + result);
                }
            });
        }
    }
}
