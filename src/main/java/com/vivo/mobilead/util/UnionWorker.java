package com.vivo.mobilead.util;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.listener.IExtendCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs a union load: each ad source's wrap reports its answer here ({@link #onAdLoad}); when all have
 * answered, or the wait runs out ({@link #run}), the source that answered with an ad and has the best
 * (lowest) priority in the position's strategy wins.
 */
public class UnionWorker<T> implements Runnable, IExtendCallback {
    public static final int ERROR_NO_AD = 40218;
    private final HashMap<Integer, PositionUnit> positions;
    private final HashMap<Integer, T> wraps;
    private final String reqId;
    private final String posId;
    private final List<ResponseBean> answers = new ArrayList<>();
    private UnionWorkerCallback callback;
    private int requestCount;
    private boolean decided;

    public UnionWorker(HashMap<Integer, PositionUnit> positions, HashMap<Integer, T> wraps, String reqId, String posId) {
        this.positions = positions;
        this.wraps = wraps;
        this.reqId = reqId;
        this.posId = posId;
    }

    public void setCallback(UnionWorkerCallback callback) {
        this.callback = callback;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    @Override
    public void onAdLoad(ResponseBean responseBean) {
        boolean all;
        synchronized (this) {
            if (decided || responseBean == null) return;
            answers.add(responseBean);
            all = answers.size() >= requestCount;
        }
        if (all) decide();
    }

    @Override
    public void run() {
        decide();
    }

    private void decide() {
        ResponseBean winner = null;
        synchronized (this) {
            if (decided) return;
            decided = true;
            for (ResponseBean bean : answers) {
                if (!bean.isSuccess() || bean.getMediaSource() == null) continue;
                if (winner == null || priority(bean) < priority(winner)) winner = bean;
            }
        }
        final ResponseBean chosen = winner;
        MainHandlerManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (chosen != null) {
                    callback.onAdReady(chosen.getMediaSource());
                } else {
                    callback.onFailed(ERROR_NO_AD, "no source answered with an ad for " + posId + " (" + reqId + ")");
                }
            }
        });
    }

    private int priority(ResponseBean bean) {
        PositionUnit unit = positions == null ? null : positions.get(bean.getMediaSource());
        return unit == null ? Integer.MAX_VALUE : unit.priority;
    }

    /** Hears which source won the union load, or that none did. */
    public interface UnionWorkerCallback {
        void onAdReady(Integer mediaSource);

        void onFailed(int code, String message);
    }
}
