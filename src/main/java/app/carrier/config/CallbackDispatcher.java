package app.carrier.config;

import app.model.NamedCount;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands the pay channel's account state (a NamedCount: 0 logged in, 1 out, 2 no login needed) to whoever
 * subscribes on the EventBus; the state stays there (sticky) for subscribers that come later.
 */
public class CallbackDispatcher {
    private static final CallbackDispatcher INSTANCE = new CallbackDispatcher();

    public static CallbackDispatcher getInstance() {
        return INSTANCE;
    }

    /** Drops the state that was handed on before. */
    public void reset(NamedCount state) {
        EventBus.getDefault().removeStickyEvent(NamedCount.class);
    }

    public void dispatch(NamedCount state) {
        EventBus.getDefault().postSticky(state);
    }
}
