package app.session;

import java.util.UUID;

/** The session id that this run uses until a stored one is set. */
public final class DefaultSessionHolder {
    public static final String defaultSessionId = UUID.randomUUID().toString();

    private DefaultSessionHolder() {
    }
}
