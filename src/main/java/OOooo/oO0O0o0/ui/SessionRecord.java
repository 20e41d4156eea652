package OOooo.oO0O0o0.ui;

/**
 * An ad event posted on the EventBus for the game's activity. The priority tells the event
 * (0 clicked, 3 closed), the kind the ad type ("banner", "video", ...), the mode the outcome
 * (0 rewarded); the rest is handed on to the game as it is.
 */
public class SessionRecord {

    private final String name;
    private final String kind;
    private final int priority;
    private final int mode;
    private final int count;
    private final String title;
    private final String subtitle;
    private final String label;
    private final String token;
    private final int disabled;

    public SessionRecord(String name, String kind, int priority, int mode, int count, String title,
                         String subtitle, String label, String token, int disabled) {
        this.name = name;
        this.kind = kind;
        this.priority = priority;
        this.mode = mode;
        this.count = count;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.token = token;
        this.disabled = disabled;
    }

    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }

    public int getPriority() {
        return priority;
    }

    public int getMode() {
        return mode;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLabel() {
        return label;
    }

    public String getToken() {
        return token;
    }

    public int getDisabled() {
        return disabled;
    }

    @Override
    public String toString() {
        return name + "#" + kind + "#" + priority + "#" + mode + "#" + count + "#" + title + "#"
                + subtitle + "#" + label + "#" + token + "#" + disabled;
    }
}
