/*
 * Handles the left button of the level-1 update dialog, whose other button quits the app. The path
 * stored under settings.getUser() is read first, then settings.getPort() picks the action: 1 tries
 * the app store for this package, 2 tries opening settings.getUser() as a URI, and any other
 * nonzero port returns. Port 0, or a false result from either attempt, falls through to
 * UpgradeDialog.bindUpdateView, which also receives the title view.
 */
package app.settings;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import app.assetcache.PrefsUtil;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jqhohr.DeviceInfo;

public class DownloadClickListener implements View.OnClickListener {
    public final UpdatePrompt prompt;
    public final TextView button;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final int type;

    public DownloadClickListener(UpdatePrompt updatePrompt, TextView button, TextView titleView, ProgressBar progressBar, int type) {
        this.prompt = updatePrompt;
        this.button = button;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.type = type;
    }

    /**
     * Unlike the level-2 handler, the dialog is never dismissed here, so it stays on screen
     * through every branch.
     */
    public void onClick(View view) {
        String downKey = this.prompt.settings.getUser();
        String filePath = PrefsUtil.getString(XorDecoder.decodeXor(new byte[]{}, 156), downKey, "");
        if (this.prompt.settings.getPort() != 0) {
            if (this.prompt.settings.getPort() == 1) {
                LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 34), StringDecoder.decodeString(new byte[]{}, 6));
                String packageName = this.prompt.activity.getPackageName();
                // init gets the activity before jumpToStore is tried.
                DeviceInfo.init(this.prompt.activity);
                if (DeviceInfo.jumpToStore(packageName)) {
                    return;
                }
            } else if (this.prompt.settings.getPort() == 2) {
                LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 210), StringDecoder.decodeString(new byte[]{}, 40));
                if (DeviceInfo.openUri(this.prompt.settings.getUser())) {
                    return;
                }
            } else {
                return;
            }
        }
        this.prompt.upgradeDialog.bindUpdateView(this.prompt.activity, filePath, this.prompt.settings, this.button, this.titleView, this.progressBar, this.type);
    }
}
