package com.vivo.unionsdk.open;

import java.util.List;

/** Hears the orders that were paid but not yet delivered (a list of {@link OrderResultInfo}). */
public interface MissOrderEventHandler {
    void process(List list);
}
