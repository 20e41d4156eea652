package app.api.signed;

import android.app.Activity;

import app.common.model.ActivityRouter;

import com.settings.JsonSettings;

/**
 * The signed part of the online settings that the protocol and update dialogs read: the update's remark,
 * the agreement's status code and the pages of the company's agreements (by the company's index).
 */
public final class RemoteConfig {
    private static final String REMARK = "remark";
    private static final String STATUS_CODE = "agreement_code";
    private static final String PRIMARY_PAGE = "user_agreement";
    private static final String SECONDARY_PAGE = "privacy_policy";
    private static final String FALLBACK_PAGE = "company_info";

    private RemoteConfig() {
    }

    public static RemoteConfig create() {
        return new RemoteConfig();
    }

    public String getRemark() {
        return JsonSettings.getSetting(REMARK);
    }

    /** The agreement's status code, or -1 when the settings hold none. */
    public int getStatusCode() {
        try {
            return Integer.parseInt(JsonSettings.getSetting(STATUS_CODE).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void openPrimaryPage(Activity activity, int companyIndex) {
        openPage(activity, PRIMARY_PAGE, companyIndex);
    }

    public void openSecondaryPage(Activity activity, int companyIndex) {
        openPage(activity, SECONDARY_PAGE, companyIndex);
    }

    public void openFallbackPage(Activity activity, int companyIndex) {
        openPage(activity, FALLBACK_PAGE, companyIndex);
    }

    private void openPage(Activity activity, String page, int companyIndex) {
        String url = JsonSettings.getSetting(page + "_" + companyIndex);
        ActivityRouter.shared().openPage(activity, page, url, activity.getPackageName());
    }
}
