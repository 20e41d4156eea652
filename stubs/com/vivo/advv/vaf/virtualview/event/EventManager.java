package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        if (!list.contains(processor)) {
            list.add(processor);
        }
    }

    public void unregister(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list != null) {
            list.remove(processor);
        }
    }

    /** Hands the event to the processors of its type until one consumes it. */
    public boolean emitEvent(int type, EventData data) {
        List<IEventProcessor> list = processors.get(type);
        if (list != null) {
            for (IEventProcessor p : new ArrayList<>(list)) {
                if (p.process(data)) {
                    return true;
                }
            }
        }
        return false;
    }
}
