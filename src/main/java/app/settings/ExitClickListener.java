/*
 * Handles the quit button of the level-1 update dialog: it reports an event, cancels the download
 * keyed by settings.getUser() when a TaskManager exists, then finishes the activity and exits the
 * process.
 */
package app.settings;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.download.worker.TaskManager;

import android.view.View;

import com.quavatec.EventReporter;

import java.util.HashMap;

public class ExitClickListener implements View.OnClickListener {
    public final UpdatePrompt prompt;
    public final int type;

    public ExitClickListener(UpdatePrompt updatePrompt, int type) {
        this.prompt = updatePrompt;
        this.type = type;
    }

    public void onClick(View view) {
        HashMap hashMap;
        String content;
        // Locked and unlocked states report under different event names and parameter keys; both
        // carry the dialog level.
        if (this.prompt.settings.getLocked()) {
            hashMap = new HashMap();
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 182), Integer.valueOf(this.type));
            content = StringDecoder.decodeString(new byte[]{}, 8);
        } else {
            hashMap = new HashMap();
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 178), Integer.valueOf(this.type));
            content = XorDecoder.decodeXor(new byte[]{}, 200);
        }
        EventReporter.trackEventWithParams(content, hashMap);
        TaskManager manager = this.prompt.upgradeDialog.downloadManager;
        if (manager != null) {
            manager.cancel(this.prompt.settings.getUser());
        }
        this.prompt.activity.finish();
        // Exit follows finish() at once, so callbacks that finish would schedule may not run.
        System.exit(0);
    }
}
