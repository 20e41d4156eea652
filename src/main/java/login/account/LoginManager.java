package login.account;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import sdk.callback.account.LoginCallback;

/**
 * The player's account as the game and the pay channel use it, through the union SDK: the privacy
 * agreement that lets the SDK start, the account's events (login, logout, cancelled login) handed to
 * a LoginCallback, the account they signed in, and the user id the channel read.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private String userId = "";
    private LoginCallback callback;
    private String userName = "";
    private String openId = "";
    private String authToken = "";

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The player agreed to the privacy policy: the union SDK may start. */
    public void applyPrivacyAgreement(Context context) {
        VivoUnionSDK.onPrivacyAgreed(context);
    }

    /** The one callback the union SDK holds: it keeps the account and hands each event to the latest LoginCallback. */
    private final VivoAccountCallback accountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            LoginManager.this.userName = userName;
            LoginManager.this.openId = openId;
            LoginManager.this.authToken = authToken;
            callback.onVivoAccountLogin(userName, openId, authToken);
        }

        @Override
        public void onVivoAccountLogout(int status) {
            userName = "";
            openId = "";
            authToken = "";
            callback.onVivoAccountLogout(status);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            callback.onVivoAccountLoginCancel();
        }
    };

    /**
     * The account's events from the union SDK go to the callback from now on, in place of the one before;
     * registering again (a new activity) adds no second callback to the SDK.
     */
    public void login(Activity activity, LoginCallback callback) {
        this.callback = callback;
        VivoUnionSDK.registerAccountCallback(activity, accountCallback);
    }

    public String getUserName() {
        return userName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }
}
