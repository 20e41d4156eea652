package app.model;

/**
 * The state of one kept order (app.carrier.config.SessionManager): its id (label), the channel's message,
 * whether it was paid (enabled), its notify address (path) and its result code (priority).
 */
public class RecordInfo {
    private final String label;
    private final String message;
    private final boolean enabled;
    private final String path;
    private final int priority;

    public RecordInfo(String label, String message, boolean enabled, String path, int priority) {
        this.label = label;
        this.message = message;
        this.enabled = enabled;
        this.path = path;
        this.priority = priority;
    }

    public String getLabel() {
        return label;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPath() {
        return path;
    }

    public int getPriority() {
        return priority;
    }
}
