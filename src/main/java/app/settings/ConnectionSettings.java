package app.settings;

import app.update.dialog.UpdateInfo;

/**
 * The offered update as the settings' update prompt names it (app.update.dialog.UpdateInfo): its package's
 * key (getUser), whether it is forced (getLocked), whether it is downloaded (setEnabled) and its state
 * (getPort).
 */
public class ConnectionSettings extends UpdateInfo {
    public ConnectionSettings(String level, String description, String url, boolean force) {
        super(level, description, url, force);
    }

    public String getUser() {
        return getFileKey();
    }

    public boolean getLocked() {
        return isForce();
    }

    public void setEnabled(boolean downloaded) {
        setDownloaded(downloaded);
    }

    public int getPort() {
        return getState();
    }
}
