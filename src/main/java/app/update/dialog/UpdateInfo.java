package app.update.dialog;

/**
 * An update that the server offers: its level (0 none, 1 download, 2 install), description, the package's
 * url (which is also the key of its download), whether it is forced, and how far it got on this device.
 */
public class UpdateInfo {
    /** States of the update's package on this device. */
    public static final int STATE_NOT_DOWNLOADED = 0;
    public static final int STATE_INSTALLED = 1;
    public static final int STATE_DOWNLOADED = 2;

    private final String level;
    private final String description;
    private final String url;
    private final boolean force;
    private int state = STATE_NOT_DOWNLOADED;

    public UpdateInfo(String level, String description, String url, boolean force) {
        this.level = level;
        this.description = description;
        this.url = url;
        this.force = force;
    }

    public String getLevel() {
        return level;
    }

    public String getDescription() {
        return description;
    }

    public String getFileKey() {
        return url;
    }

    public boolean isForce() {
        return force;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDownloaded(boolean downloaded) {
        state = downloaded ? STATE_DOWNLOADED : STATE_NOT_DOWNLOADED;
    }
}
