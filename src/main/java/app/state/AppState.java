package app.state;

/** The app's run state: when the launch was last recorded (0 before the first). */
public final class AppState {
    private static final AppState INSTANCE = new AppState();

    public volatile long lastUpdateMillis;

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }
}
