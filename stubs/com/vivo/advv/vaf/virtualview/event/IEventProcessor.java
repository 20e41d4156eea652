package com.vivo.advv.vaf.virtualview.event;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public interface IEventProcessor {
    boolean process(EventData data);
}
