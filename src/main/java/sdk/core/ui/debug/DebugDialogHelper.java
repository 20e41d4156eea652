package sdk.core.ui.debug;

import OOooo.oO0O0o0.ui.GameManager;

import android.app.Activity;
import android.app.AlertDialog;

import app.reporting.AppController;

/** The SDK's debug dialog: shows the identity and switches the SDK runs with. */
public class DebugDialogHelper {

    private static final DebugDialogHelper INSTANCE = new DebugDialogHelper();

    public static DebugDialogHelper getInstance() {
        return INSTANCE;
    }

    public void showDialog() {
        final Activity activity = AppController.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        final GameManager sdk = GameManager.getInstance();
        final String info = "package " + sdk.getPkgName() + "\nversion " + sdk.getVerName() + "\nchannel "
                + sdk.getChannel() + "\nappid " + sdk.getAppid() + "\nappkey " + sdk.getAppKey()
                + "\naudit " + sdk.getAuditSwitch() + "\nnet " + sdk.getNetState() + "\npay ready " + sdk.isPayReady();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle("SDK").setMessage(info)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }
}
