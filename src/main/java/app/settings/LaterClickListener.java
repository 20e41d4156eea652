/*
 * Handles the later button of the level-2 update dialog: it reports an event, cancels the download
 * keyed by settings.getUser() when a TaskManager exists, then dismisses the dialog without ending
 * the app.
 */
package app.settings;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.download.worker.TaskManager;

import android.app.Dialog;
import android.view.View;

import com.quavatec.EventReporter;

import java.util.HashMap;

public class LaterClickListener implements View.OnClickListener {
    public final UpdatePrompt prompt;
    public final int type;
    public final Dialog dialog;

    public LaterClickListener(UpdatePrompt updatePrompt, int type, Dialog dialog) {
        this.prompt = updatePrompt;
        this.type = type;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        HashMap hashMap;
        String content;
        // Event name and parameter key depend on the locked flag; the value is always the dialog
        // level.
        if (this.prompt.settings.getLocked()) {
            hashMap = new HashMap();
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 135), Integer.valueOf(this.type));
            content = XorDecoder.decodeXor(new byte[]{}, 184);
        } else {
            hashMap = new HashMap();
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 131), Integer.valueOf(this.type));
            content = XorDecoder.decodeXor(new byte[]{}, 54);
        }
        EventReporter.trackEventWithParams(content, hashMap);
        TaskManager manager = this.prompt.upgradeDialog.downloadManager;
        if (manager != null) {
            manager.cancel(this.prompt.settings.getUser());
        }
        // Dismissing triggers the listener UpdatePrompt attaches, which sets the immersive flag.
        this.dialog.dismiss();
    }
}
