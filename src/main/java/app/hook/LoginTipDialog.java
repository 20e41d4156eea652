package app.hook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fy.cjyxlm.vivo.R;

import app.reporting.AppController;

import login.listener.LoginListener;

/**
 * Asks a player who cancelled the login to log in again: the listener hears success (log in again) or
 * failure (leave). It shows over the activity in front when its context is not one.
 */
public class LoginTipDialog {
    private final Context context;
    private LoginListener listener;

    public LoginTipDialog(Context context) {
        this.context = context;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context host = context instanceof Activity ? context : AppController.getInstance().getActivity();
        if (host == null) {
            return;
        }
        new AlertDialog.Builder(host)
                .setMessage(R.string.login_tip_message)
                .setCancelable(false)
                .setPositiveButton(R.string.login_tip_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                })
                .setNegativeButton(R.string.login_tip_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                })
                .show();
    }
}
