package app.ad.core.session;

/**
 * The app's ad session settings: whether its own ads are on and the ad channel they come from.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private boolean enabled;
    private int channel;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
