/*
 * Chooses and drives an authorization worker for an app while tracking a numeric state. start()
 * sets the state to 2 and calls launchWorker, which records state 5 if privacy is declined.
 * Otherwise it picks a PluginServiceClient or an OfflineAuthWorker from an installed package's
 * version code and the auth type. The worker reports back through onStateChanged, and setState
 * then notifies FingerCodeManager, may show a toast and sends a report.
 */
package com.vivo.unionsdk.login;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.auth.PluginConfig;
import com.vivo.unionsdk.manifest.DynamicEnvGuard;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class AuthController implements AuthWorker.StateListener {

	private AuthWorker mWorker; // 授权的真正执行者
	private boolean mVersionServiceUse = false;
	private int mState = 1;
	private Context mAppContext;
	private String mAppId;
	private int mAuthType;

	public AuthController(Context context, String appId, int authType) {
		mAppContext = context.getApplicationContext();
		mAppId = appId;
		mAuthType = authType;
	}

	public int getState() {
		return mState;
	}

	public AuthWorker getWorker() {
		return mWorker;
	}

	public void start() {
        // A repeated start while the state is still 2 only logs, so no second worker is launched
        // through this path.
        if (mState == 2) {
            LOG.w(StringDecoder.decodeString(new byte[]{}, 251),
                    StringDecoder.decodeString(new byte[]{}, 88));
            return;
        }
		mState = 2;
		launchWorker(true);
	}
	
	private void setState(int newState) {
		mState = newState;
		FingerCodeManager.getInstance().initService(mState);
		// The toast appears only for states 3 or 4, and only when Helpers.isVivoMobile() is false.
		if ((newState == 3 || newState == 4) && !Helpers.isVivoMobile()) {
			Toast.makeText(mAppContext, ResourceStrings.getString(StringDecoder.decodeString(new byte[]{}, 147)), Toast.LENGTH_SHORT).show();
		}
		HashMap<String, String> data = new HashMap<String, String>();
		data.put(StringDecoder.decodeString(new byte[]{}, 233), XorDecoder.decodeString(new byte[]{}, 82));
		data.put(XorDecoder.decodeString(new byte[]{}, 100), String.valueOf(mState));
		ReportHelper.sendReport(data, mAppContext, mAuthType, mAppContext.getPackageName(), null);
	}

	public void launchWorker(boolean agreePrivacy) {
		LOG.i(StringDecoder.decodeString(new byte[]{}, 4),
                XorDecoder.decodeString(new byte[]{}, 114) + agreePrivacy);
		if (!agreePrivacy) {
			setState(5);
		} else {
			// A worker left from an earlier launch shows loading before it is replaced below.
			if(mWorker != null){
				mWorker.showLoading();
			}

			// 根据多个条件判断使用哪种授权方式
			int authVersionCode = Helpers.getAppVersionCode(mAppContext, XorDecoder.decodeString(new byte[]{}, 138));
			// A negative code selects offline. Type 0 needs at least 9 and type 2 at least 600;
			// any other type uses the service with any nonnegative code. For example, type 2 with
			// code 500 goes offline.
			if(authVersionCode < 0) {
				mVersionServiceUse = false;
			} else if (mAuthType == 0 && authVersionCode < 9) {
				mVersionServiceUse = false;	
			} else if (mAuthType == 2 && authVersionCode < 600){
				mVersionServiceUse = false;
			} else {
				mVersionServiceUse = true;
			}
			// For this one host package, the 600 floor applies whatever the auth type.
			if(mAppContext.getPackageName().equals(XorDecoder.decodeString(new byte[]{}, 102))) {
				if(authVersionCode < 600) {
					mVersionServiceUse = false;
				}
			}
			if (mVersionServiceUse) {
				mWorker = new PluginServiceClient(mAppContext, mAppId, mAuthType, authVersionCode, this);
				DynamicEnvGuard.startDynamicCheck(mAppContext);
			} else {
				mWorker = new OfflineAuthWorker(mAppContext, mAppId, mAuthType, this);
				DynamicEnvGuard.startDynamicCheck(mAppContext);
			}

			mWorker.start();

		}
	}

	@Override
	public void onStateChanged(int state) {
		// Any nonzero state drops the worker and releases the plugin config; state 0 keeps both.
		if(state != 0) {
			mWorker = null;
			PluginConfig.getInstance().release();
		}
		setState(state);
	}

}
