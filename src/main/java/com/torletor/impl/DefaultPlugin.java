/*
 * Plugin with pay type 107 whose setup runs only in the main process. It reads the remote config
 * and stops early when one config value equals a specific string. Otherwise it applies the privacy
 * agreement through the login manager and marks itself initialized. Each step is written to the
 * debug log.
 */
package com.torletor.impl;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import app.assetcache.ProcessNameUtils;
import app.reporting.AppController;
import com.plugin.base.PluginBase;
import login.account.LoginManager;
import OOooo.oO0O0o0.OOooo.OOooo.xml.XmlElementMap;

import android.app.Application;
import android.content.Context;

public class DefaultPlugin extends PluginBase {
    @Override
    public void attachBaseContext(Application application, Context base) {
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 135), StringDecoder.decodeString(new byte[]{}, 236));
    }

    @Override
    public void onCreate(Application application) {
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 224), XorDecoder.decodeXor(new byte[]{}, 130));
        // Other processes return here without calling onInitFinish, so isInited stays false in
        // them.
        if (!ProcessNameUtils.isMainProcess(application.getApplicationContext())) {
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 121), XorDecoder.decodeXor(new byte[]{}, 96));
            return;
        }
        XmlElementMap remoteConfig = AppController.getController().getRemoteConfig();
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 151), XorDecoder.decodeXor(new byte[]{}, 62) + remoteConfig);
        // A null remote config does not block setup; execution falls through to the privacy
        // agreement.
        if (null != remoteConfig) {
            String tipMsg = remoteConfig.getValue(XorDecoder.decodeXor(new byte[]{}, 66), XorDecoder.decodeXor(new byte[]{}, 23));
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 109), StringDecoder.decodeString(new byte[]{}, 94) + tipMsg);
            // A matching value returns early and leaves the plugin uninitialized. Calling equals
            // on the decoded constant means a null tipMsg simply fails the match.
            if (StringDecoder.decodeString(new byte[]{}, 26).equals(tipMsg)) {
                return;
            }
        }
        LoginManager.getInstance().applyPrivacyAgreement(application);
        // Called last, so isInited turns true only after the privacy agreement has been applied.
        onInitFinish();
    }

    @Override
    public int getPayType() {
        return 107;
    }
}
