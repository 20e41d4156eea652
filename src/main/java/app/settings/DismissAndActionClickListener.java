/*
 * Handles the left button of the level-2 update dialog that UpdatePrompt builds. After closing the
 * dialog it branches on settings.getPort(): 1 tries the app store for this package, 2 tries
 * opening settings.getUser() as a URI, and any other nonzero port returns. Port 0, or a store or
 * URI call returning false, falls through to UpgradeDialog.bindDownloadStatus with the stored
 * path, button and progress bar.
 */
package app.settings;

import renbezo.codec.StringDecoder;
import app.assetcache.LogUtil;
import app.assetcache.PrefsUtil;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jqhohr.DeviceInfo;

public class DismissAndActionClickListener implements View.OnClickListener {
    public final UpdatePrompt prompt;
    public final Dialog dialog;
    public final TextView button;
    public final ProgressBar progressBar;
    public final int type;

    public DismissAndActionClickListener(UpdatePrompt updatePrompt, Dialog dialog, TextView textView, ProgressBar progressBar, int type) {
        this.prompt = updatePrompt;
        this.dialog = dialog;
        this.button = textView;
        this.progressBar = progressBar;
        this.type = type;
    }

    public void onClick(View view) {
        // Dismissed before any branch, so the dialog closes even when the click ends at the store,
        // at a URI or silently.
        this.dialog.dismiss();
        String downKey = this.prompt.settings.getUser();
        // Yields an empty string when nothing is stored under the user key, and that value still
        // reaches bindDownloadStatus.
        String filePath = PrefsUtil.getString(StringDecoder.decodeString(new byte[]{}, 53), downKey, "");
        if (this.prompt.settings.getPort() != 0) {
            if (this.prompt.settings.getPort() == 1) {
                LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 162), StringDecoder.decodeString(new byte[]{}, 10));
                DeviceInfo.init(this.prompt.activity);
                if (DeviceInfo.jumpToStore(this.prompt.activity.getPackageName())) {
                    return;
                }
            } else if (this.prompt.settings.getPort() == 2) {
                LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 101), StringDecoder.decodeString(new byte[]{}, 162));
                if (DeviceInfo.openUri(this.prompt.settings.getUser())) {
                    return;
                }
            } else {
                return;
            }
        }
        this.prompt.upgradeDialog.bindDownloadStatus(this.prompt.activity, filePath, this.prompt.settings, this.button, this.progressBar, this.type);
    }
}
