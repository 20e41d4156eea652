package app.ad.view.binder;

import app.ad.init.AdInitManager;

/**
 * The ad SDK's initializer (app.ad.init.AdInitManager) as the ad loaders name it: getInstance() hands the
 * one AdInitManager.
 */
public class VivoAdInitializer extends AdInitManager {
    private VivoAdInitializer() {
    }

    /** Told once the ad SDK is ready. */
    public interface InitCallback2 extends InitCallback {
    }
}
