package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/** A page that covers its activity like a dialog: it closes by dismiss() and acts for the game's package. */
public abstract class BaseDialog extends BasePage {

    protected final String gameId;

    public BaseDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
        this.gameId = activity.getPackageName();
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void dismiss() {
        closePage();
    }

    public boolean onBackPressed() {
        return super.handleBackPressed();
    }

    @Override
    public boolean handleBackPressed() {
        return onBackPressed();
    }
}
