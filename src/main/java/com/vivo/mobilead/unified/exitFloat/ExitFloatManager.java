package com.vivo.mobilead.unified.exitFloat;

/**
 * The exit float switch as the response parser names it; the state lives in {@link UnifiedVivoExitFloadAdManager}.
 */
public class ExitFloatManager {

    private static final ExitFloatManager INSTANCE = new ExitFloatManager();

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        UnifiedVivoExitFloadAdManager.from().setHasAd(enabled);
    }
}
