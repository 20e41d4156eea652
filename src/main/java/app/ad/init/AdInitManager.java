/*
 * Starts the ad SDK once per process and records whether and when it came up. init checks its
 * inputs, turns on the shared AdManager with channel 1, builds an SDK config with debug off and a
 * default custom controller, then passes the SDK a callback. A success, or a failure with code
 * 402133, marks the manager initialized, stamps initTime and notifies the registered InitCallback.
 * Other code reads the outcome through isInitSuccess and getInitTime.
 */
package app.ad.init;

import app.util.Logger;
import app.ad.core.session.AdManager;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Application;

import androidx.annotation.NonNull;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

public class AdInitManager {
    private static AdInitManager instance;
    private boolean inited = false;
    private boolean initSuccess = false;
    /**
     * Wall-clock milliseconds at the reported success; stays 0 until then.
     */
    private long initTime;
    private InitCallback initCallback;

    public static AdInitManager getInstance() {
        if (instance == null) {
            instance = new AdInitManager();
        }
        return instance;
    }

    public long getInitTime() {
        return initTime;
    }

    public void init(final Application application, final String mediaId) {
        // Returns without changing anything on a repeat call, a null application, or a media id
        // that is null or shorter than two characters.
        if (inited || application == null || mediaId == null || mediaId.length() < 2) return;
        // Set before the SDK answers, so a second init call is ignored even when the first attempt
        // failed.
        inited = true;
        AdManager.getInstance().setEnabled(true);
        AdManager.getInstance().setChannel(1);
        VAdConfig builder = new VAdConfig.Builder()
                .setMediaId(mediaId)
                .setDebug(false)
                .setCustomController(new VCustomController() {
                }).build();

        // The result arrives later through this callback. Only the InitCallback registered at that
        // moment is notified, and one set afterwards is never told of a past success, so callers
        // should set it first or check isInitSuccess.
        VivoAdManager.getInstance().init(application, builder, new VInitCallback() {
            @Override
            public void suceess() {
                Logger.info(ByteStringDecoder.decode(new byte[]{}, 123), ByteStringDecoder.decode(new byte[]{}, 77));
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }

            @Override
            public void failed(@NonNull VivoAdError vivoAdError) {
                Logger.error(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 178) + vivoAdError.toString());
                // this error code is still treated as a successful initialization
                if (vivoAdError.getCode() == 402133) {
                    initSuccess = true;
                    initTime = System.currentTimeMillis();
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                }
            }
        });
        /**
         * 设置是否开启日志
         */
        VOpenLog.setEnableLog(false);
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Replaces any earlier callback; passing null stops notification.
     */
    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public interface InitCallback {
        void onSuccess();
    }

}
