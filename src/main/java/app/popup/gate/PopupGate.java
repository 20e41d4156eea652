package app.popup.gate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fy.cjyxlm.vivo.R;
import com.settings.JsonSettings;

/**
 * The gate of a game that needs a logged-in player: whether the online settings ask for the login
 * ("force_login" is "1"), and the prompt that closes the game for a player who leaves the login.
 */
public final class PopupGate {

    private PopupGate() {
    }

    public static boolean isRequired() {
        return "1".equals(JsonSettings.getSetting("force_login"));
    }

    /** A prompt that can't be dismissed; its button closes the activity. */
    public static void show(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.login_gate_message)
                .setCancelable(false)
                .setPositiveButton(R.string.login_gate_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
