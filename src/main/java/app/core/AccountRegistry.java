package app.core;

import android.app.Application;

import app.reporting.AppController;

/** The plug-ins' view of the running app: its Application (AppController's). */
public final class AccountRegistry {
    private static final AccountRegistry INSTANCE = new AccountRegistry();

    private AccountRegistry() {
    }

    public static AccountRegistry getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppController.getInstance().getApplication();
    }
}
