package OOooo.oO0O0o0.ui;

// Build scaffolding, not a second class: the GameManager that p01 landed, compiled only while part
// p02 is out of the build (profile out-p02); drop this folder with the profile when p02 lands.

import app.reporting.AppController;
import app.reporting.StatsReporter;

import OOooo.oO0O0o0.OOooo.OOooo.xml.RemoteConfig;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK facade that the game's activity and bridge call. Results go back to the activity as
 * {@link CodedArgs} on the EventBus. It follows the activity's lifecycle as an observer.
 */
public class GameManager implements DefaultLifecycleObserver {

    /** The CD key server; none is set, so a key is refused until a setting gives one. */
    public static String cdKeyServer;

    private static final GameManager INSTANCE = new GameManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object keyToken = new Object();
    private Activity activity;
    private volatile boolean keyEnable = true;
    private boolean key = true;
    private int hideAdFlag;
    private Map<String, String> deeplinkParams = Collections.emptyMap();

    public static GameManager getInstance() {
        return INSTANCE;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
    }

    private Context context() {
        Context context = AppController.getInstance().getContext();
        return context != null ? context : activity;
    }

    /** The SSID of the wifi the device is on, "<unknown ssid>" when none. */
    public String getWifiSSID() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? WifiManager.UNKNOWN_SSID : info.getSSID();
    }

    public int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Keys come back on after delayMillis; turning them off, or on again, drops a pending change. */
    public void setKeyEnable(final boolean enable, long delayMillis) {
        mainHandler.removeCallbacksAndMessages(keyToken);
        if (delayMillis <= 0) {
            keyEnable = enable;
            return;
        }
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                keyEnable = enable;
            }
        }, keyToken, android.os.SystemClock.uptimeMillis() + delayMillis);
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** Whether keys are wanted at all when the game is in front. */
    public boolean isKey() {
        return key;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public void showToast(String msg) {
        Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the game switches from the remote configuration and tells the game with code 4 that
     * they are ready.
     */
    public void initGameConfig(final int switchValue) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CodedArgs(4, switchValue));
            }
        });
    }

    /** The switch's value, or "" when the configuration does not hold it. */
    public String getConfigValue(String key) {
        RemoteConfig config = AppController.getInstance().getRemoteConfig();
        String value = config == null ? null : config.getValue(key, null);
        return value == null ? "" : value;
    }

    public boolean CDKeyIsSupport() {
        return !TextUtils.isEmpty(cdKeyServer);
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    /** Opens the dialog where the player types a CD key; the key goes to {@link #useCDKey}. */
    public void showCdKeyDialog(String title) {
        Activity host = activity != null ? activity : AppController.getInstance().getCurrentActivity();
        CDKeyDialog dialog = new CDKeyDialog(host, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setTitle(title);
        dialog.setListener(new CDKeyDialog.CDKeyListener() {
            @Override
            public void startUseCDKey(String key) {
                useCDKey(key);
            }
        });
        dialog.show();
    }

    /**
     * Sends the key to the CD key server; the game gets code 14 with "1", the reward the server
     * answers and the key, or "0", "" and the key when it is refused or no server answers.
     */
    public void useCDKey(final String cdKey) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reward = redeem(cdKey);
                final CodedArgs args = reward == null
                        ? new CodedArgs(14, "0", "", cdKey)
                        : new CodedArgs(14, "1", reward, cdKey);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(args);
                    }
                });
            }
        }).start();
    }

    private String redeem(String cdKey) {
        if (TextUtils.isEmpty(cdKeyServer)) {
            return null;
        }
        Request request = new Request.Builder().url(cdKeyServer)
                .post(RequestBody.create(MediaType.parse("text/plain"), cdKey)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public void getIntegralData() {
        StatsReporter.reportEvent("integral_data");
    }

    public void openIntegralActivity() {
        StatsReporter.reportEvent("integral_open");
    }

    public void reportIntegral(String score) {
        HashMap<String, String> params = new HashMap<>();
        params.put("score", score);
        StatsReporter.report("integral", params);
    }
}
