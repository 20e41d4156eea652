/*
 * Keeps one shared AuthManager that stores a boolean flag in private SharedPreferences.
 * requestAuth uses that flag to choose between two paths. If the flag is set, it reports the grant
 * at once. Otherwise it launches ProtocolDialogActivity. Before starting that activity,
 * requestAuth stores the caller's callback on the shared instance, so code that later calls
 * getInstance can reach it. Only the application context is held, and only weakly, so each
 * preference method does nothing, or reports false, once that context is gone. dpToPx is a
 * standalone density helper that the dialog sizing uses.
 */
package app.auth;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.renvatec.ProtocolDialogActivity;

import java.lang.ref.WeakReference;

public class AuthManager {
    /**
     * Each preference method checks this for null before use, since the referent may be collected.
     */
    public WeakReference<Context> contextRef;
    public AuthCallback callback;
    /**
     * Created lazily by getInstance; the Context passed to any later getInstance call is ignored.
     */
    public static AuthManager instance;

    public AuthManager(Context context) {
        // Holding the application context rather than the Activity keeps this shared object from
        // retaining a screen.
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }
    /**
     * When isShown is true, the callback gets onGranted synchronously and no activity starts.
     * Otherwise this callback replaces any earlier one, and type travels as an Intent extra.
     */
    public static void requestAuth(@NonNull Activity activity, int type, @NonNull AuthCallback callback) {
                if (!AuthManager.getInstance(activity).isShown()) {
                    AuthManager.getInstance(activity).callback = callback;
                    Intent intent = new Intent(activity, ProtocolDialogActivity.class);
                    intent.putExtra(XorDecoder.decodeXor(new byte[]{}, 13), type);
                    activity.startActivity(intent);
                } else {
                    callback.onGranted();
                }
    }
    public void resetShown() {
        if (contextRef.get() != null) {
            SharedPreferences.Editor save = contextRef.get().getSharedPreferences(XorDecoder.decodeXor(new byte[]{}, 148), Context.MODE_PRIVATE).edit();
            save.putBoolean(StringDecoder.decodeString(new byte[]{}, 203), false);
            // commit writes synchronously and blocks the calling thread until the value is stored,
            // unlike apply.
            save.commit();
        }
    }

    public void setShown() {
        if (contextRef.get() != null) {
            SharedPreferences.Editor save = contextRef.get().getSharedPreferences(StringDecoder.decodeString(new byte[]{}, 222), Context.MODE_PRIVATE).edit();
            save.putBoolean(XorDecoder.decodeXor(new byte[]{}, 201), true);
            save.commit();
        }
    }

    /**
     * Returns false both when the entry is absent and when the context has been collected, so a
     * lost context reads as not shown.
     */
    public boolean isShown() {
        if (contextRef.get() != null) {
            SharedPreferences save = contextRef.get().getSharedPreferences(StringDecoder.decodeString(new byte[]{}, 214), Context.MODE_PRIVATE);
            return save.getBoolean(StringDecoder.decodeString(new byte[]{}, 254), false);
        }
        return false;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 100 dp at density 2.75 gives
     * 275.5, which becomes 275, and 10.5 dp at density 1.5 gives 16.25, which becomes 16.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
