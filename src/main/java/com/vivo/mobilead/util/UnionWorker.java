package com.vivo.mobilead.util;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;

import java.util.HashMap;

/**
 * The union load of the native ads: the same choice as {@link FilterTask} (each source's wrap
 * reports its answer; when all have answered, or the wait runs out, one source wins and the load is
 * reported), under the name and callback the native wraps use.
 */
public class UnionWorker<T> extends FilterTask {

    public UnionWorker(HashMap<Integer, PositionUnit> positions, HashMap<Integer, T> wraps, String reqId, String posId) {
        super(positions, reqId, posId);
    }

    /** Hears which source won the union load, or that none did, and the load's report. */
    public interface UnionWorkerCallback extends FilterCallback {
    }
}
