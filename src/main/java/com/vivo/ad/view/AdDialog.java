package com.vivo.ad.view;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;

/**
 * The privacy policy, permissions and description of the app of an ad (AdModel), one page each.
 */
public class AdDialog extends PrivacyPermissionDialog {
    public interface AdDialogListener extends PrivacyPermissionDialog.OnDialogListener {
    }

    public AdDialog(Context context, AdModel adModel, String sourceAppend) {
        this(context, sourceAppend, adModel == null ? null : adModel.getAppInfo());
    }

    private AdDialog(Context context, String sourceAppend, AppInfo appInfo) {
        super(context, sourceAppend, appInfo == null ? null : appInfo.getPrivacyUrl(),
                appInfo == null ? null : appInfo.getPermissionList(), appInfo == null ? null : appInfo.getDescription());
    }

    public void setListener(AdDialogListener listener) {
        setDialogListener(listener);
    }

    public void showDialog(int page) {
        show(page);
    }
}
