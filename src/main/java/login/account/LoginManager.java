package login.account;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import sdk.callback.account.LoginCallback;

/**
 * The player's account as the game and the pay channel use it, through the union SDK: the privacy
 * agreement that lets the SDK start, the account's events (login, logout, cancelled login) handed to
 * a LoginCallback, and the user id the channel read.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private String userId = "";

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The player agreed to the privacy policy: the union SDK may start. */
    public void applyPrivacyAgreement(Context context) {
        VivoUnionSDK.onPrivacyAgreed(context);
    }

    /** The account's events from the union SDK go to the callback from now on. */
    public void login(Activity activity, final LoginCallback callback) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                callback.onVivoAccountLogin(userName, openId, authToken);
            }

            @Override
            public void onVivoAccountLogout(int status) {
                callback.onVivoAccountLogout(status);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                callback.onVivoAccountLoginCancel();
            }
        });
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }
}
