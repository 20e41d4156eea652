package app.core.service;

/** Told the result of a login, share, invite or permission request of a social agent. */
public interface AdListener {
    void onResult(StatusHandler result);
}
