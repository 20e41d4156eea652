package app.carrier.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pay.fee.BasePay;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay channels (BasePay) and the orders between the game and them: a channel registers itself, an order
 * goes to the channel of its pay type, and the channel's result comes back through finishOrder to the
 * PayAgentListener (MiroVan, then the game). The activity's lifecycle is handed on to every channel.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    private final List<BasePay> channels = new ArrayList<>();
    private PayAgentListener payAgentListener;
    private CertificationListener certificationListener;
    private Runnable closeCallback;
    private Runnable exitGameCallback;
    private Runnable privilegeReadyCallback;
    private Runnable privilegeGameCallback;
    private Context context;
    private Activity activity;
    private int defaultPayType;
    private int marketType;
    private int sdkState;
    private boolean certificated;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public static PayManager getInstance5() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        for (BasePay channel : new ArrayList<>(channels)) {
            initChannel(channel);
        }
    }

    private void initChannel(BasePay channel) {
        if (context != null && channel.init(context) && payAgentListener != null) {
            payAgentListener.onInitPayAgentFinish(channel);
        }
    }

    public synchronized void registerChannel(BasePay channel) {
        if (channel != null && !channels.contains(channel)) {
            channels.add(channel);
            if (defaultPayType == 0) {
                defaultPayType = channel.getPayType();
            }
        }
    }

    public synchronized BasePay findPayChannel(int payType) {
        for (BasePay channel : channels) {
            if (channel.getPayType() == payType) {
                return channel;
            }
        }
        return null;
    }

    /** An order from the game: paid by the channel of its pay type (the default one when it names none). */
    public void processOrder(PayParams params) {
        BasePay channel = findPayChannel(params.getPayType() > 0 ? params.getPayType() : defaultPayType);
        if (channel == null) {
            params.setResultCode(2);
            finishOrder(params);
            return;
        }
        channel.pay(activity, params);
    }

    /** A channel's result (0 paid, -1 cancelled, other failed), handed to the listener. */
    public void finishOrder(PayParams params) {
        SessionManager.getInstance().saveItem(params);
        dispatchPayResult(params);
    }

    public void dispatchPayResult(PayParams params) {
        if (payAgentListener != null) {
            payAgentListener.onPayFinish(params);
        }
    }

    public void setPayAgentListener(PayAgentListener listener) {
        this.payAgentListener = listener;
    }

    public void reportGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName,
                               String extra, int vip, int power, String party) {
        for (BasePay channel : new ArrayList<>(channels)) {
            channel.reportUserGameInfo(roleId, roleName, roleLevel, zoneId, zoneName, extra, vip, power, party);
        }
    }

    /** The text after its first ':' (a setting's prefix), or the text itself. */
    public String trimPrefixedText(String text) {
        if (text == null) {
            return "";
        }
        int i = text.indexOf(':');
        return i < 0 ? text : text.substring(i + 1);
    }

    public int getDefaultPayType() {
        return defaultPayType;
    }

    public void setDefaultPayType(int payType) {
        this.defaultPayType = payType;
    }

    public void requestPayType(int payType) {
        if (findPayChannel(payType) != null) {
            defaultPayType = payType;
        }
    }

    public void mapPayTypeToChannel(int payType) {
        requestPayType(payType);
    }

    public int getMarketType() {
        return marketType;
    }

    public void setSdkState(int state) {
        this.sdkState = state;
    }

    public void showLoadingDialog() {
        sdkState = 2;
    }

    public void hideLoadingDialog() {
        sdkState = 1;
    }

    public void setCloseCallback(Runnable callback) {
        this.closeCallback = callback;
    }

    public void runCloseCallback() {
        if (closeCallback != null) {
            closeCallback.run();
        }
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.exitGameCallback = callback;
    }

    public boolean isExitGame() {
        return exitGameCallback != null;
    }

    public void openExitGame() {
        if (exitGameCallback != null) {
            exitGameCallback.run();
        }
    }

    public void setPrivilegeReadyCallback(Runnable callback) {
        this.privilegeReadyCallback = callback;
    }

    public void setvivoPrivilegeGame(Runnable callback) {
        this.privilegeGameCallback = callback;
        if (privilegeReadyCallback != null) {
            privilegeReadyCallback.run();
        }
    }

    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
    }

    public boolean openMarket(String packageName) {
        return false;
    }

    public boolean openAppraise() {
        return false;
    }

    public void setCCertificationListener(CertificationListener listener) {
        this.certificationListener = listener;
    }

    public void openCertification(CertificationListener listener) {
        setCCertificationListener(listener);
    }

    public boolean isCertificationed() {
        return certificated;
    }

    public void handleNewIntent() {
        if (privilegeGameCallback != null) {
            privilegeGameCallback.run();
        }
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        init(activity);
    }

    public void activityOnStart(Activity activity) {
        this.activity = activity;
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
        for (BasePay channel : new ArrayList<>(channels)) {
            channel.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (BasePay channel : new ArrayList<>(channels)) {
            channel.onPause(activity);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (BasePay channel : new ArrayList<>(channels)) {
            channel.onNewIntent(intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BasePay channel : new ArrayList<>(channels)) {
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnDestroy(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public Application getApplication() {
        return context == null ? null : (Application) context.getApplicationContext();
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        this.context = base;
    }

    public void applicationOnCreate(Application app) {
        this.context = app;
    }

    /** Told when a channel is ready (its fee information loaded) and when a pay ends. */
    public interface PayAgentListener {
        void onInitPayAgentFinish(BasePay pay);

        void onPayFinish(PayParams params);
    }

    /** The game's view of an order: when it starts and the order itself. */
    public interface PayCallback {
        void onPayOrder(PayParams params);

        void onPayStart();
    }

    /** Told of the real-name certification's result. */
    public interface CertificationListener {
    }
}
