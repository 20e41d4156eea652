package app.core.service;

/** Told the WeChat app id once the agents know it. */
public interface DebugLog {
    void onResult(String appId);
}
