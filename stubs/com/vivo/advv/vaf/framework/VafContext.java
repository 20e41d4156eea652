package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public class VafContext {
    private final Context context;
    private final EventManager eventManager = new EventManager();
    private final StringLoader stringLoader = new StringLoader();
    private final ViewManager viewManager;

    public VafContext(Context context) {
        this.context = context;
        this.viewManager = new ViewManager(context);
    }

    public Context forViewConstruction() {
        return context;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }
}
