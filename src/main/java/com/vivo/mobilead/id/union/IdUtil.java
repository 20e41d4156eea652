package com.vivo.mobilead.id.union;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.identifier.IdentifierManager;
import com.vivo.mobilead.manager.FPSetting;

/**
 * The device's advertising ids (OAID, VAID) as the ad requests carry them: read through
 * {@link IdentifierManager} and kept in {@link FPSetting} once read. Status: 1 read, 0 not (yet).
 */
public class IdUtil {
    private static final IdUtil INSTANCE = new IdUtil();
    private volatile String oaid = "";
    private volatile String vaid = "";

    public static IdUtil from() {
        return INSTANCE;
    }

    public void init(Context context) {
        IdentifierManager.getInstance().setContext(context);
        IdentifierManager.getInstance().init(context);
        update(context);
    }

    public void update(Context context) {
        IdentifierManager manager = IdentifierManager.getInstance();
        manager.setContext(context);
        String o = null;
        String v = null;
        try {
            o = manager.getOaid();
            v = manager.getVaid();
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(o)) {
            oaid = o;
            FPSetting.getInstance().putString(FPSetting.KEY_OAID, o);
        } else if (oaid.isEmpty()) {
            oaid = FPSetting.getInstance().getOaid();
        }
        if (!TextUtils.isEmpty(v)) {
            vaid = v;
            FPSetting.getInstance().putString(FPSetting.KEY_VAID, v);
        } else if (vaid.isEmpty()) {
            vaid = FPSetting.getInstance().getVaid();
        }
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public int getOaidStatus() {
        return oaid.isEmpty() ? 0 : 1;
    }
}
