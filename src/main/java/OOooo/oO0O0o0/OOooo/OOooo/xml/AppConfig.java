package OOooo.oO0O0o0.OOooo.OOooo.xml;

import app.assetcache.AndroidUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The game's settings for the SDK's screens, read from the application's meta-data in the manifest
 * when the game's activity is created: orientation (default: the game activity's), deeplink_activity
 * and launcher (default: the game activity), overlay_text, agreement_flag, tags (comma-separated),
 * update_checked, force_update, help_visible, rate_enabled (the age rating shows on the splash
 * shield), agreement_url_N (the page for agreement flag N).
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private Bundle meta = Bundle.EMPTY;
    private String gameActivity = "";
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean immersive;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        try {
            Bundle data = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            meta = data == null ? Bundle.EMPTY : data;
        } catch (PackageManager.NameNotFoundException e) {
            meta = Bundle.EMPTY;
        }
        gameActivity = activity.getClass().getName();
        orientation = meta.getInt("orientation", activity.getRequestedOrientation());
    }

    /** The screen orientation of the SDK's screens (ActivityInfo.SCREEN_ORIENTATION_*). */
    public int getSplashDuration() {
        return orientation;
    }

    public String getDeeplinkActivityName() {
        return meta.getString("deeplink_activity", gameActivity);
    }

    /** The launcher activity's class name. */
    public String getFooter() {
        return meta.getString("launcher", gameActivity);
    }

    public String getOverlayText() {
        return meta.getString("overlay_text", "");
    }

    /** Which agreements the protocol dialog shows. */
    public int getPageSizeSetting() {
        return meta.getInt("agreement_flag", 0);
    }

    public String[] getTags() {
        String tags = meta.getString("tags", "");
        return TextUtils.isEmpty(tags) ? new String[0] : tags.split(",");
    }

    public boolean isChecked() {
        return meta.getBoolean("update_checked", false);
    }

    public boolean isForceUpdate() {
        return meta.getBoolean("force_update", false);
    }

    public boolean isHelpVisible() {
        return meta.getBoolean("help_visible", false);
    }

    public boolean isRateEnabled() {
        return meta.getBoolean("rate_enabled", false);
    }

    /**
     * The shield laid over the screen while a splash ad loads: it takes the touches, and with the
     * rating shows the app's icon at the bottom.
     */
    public View createView(Activity activity, boolean withRating) {
        FrameLayout shield = new FrameLayout(activity);
        shield.setBackgroundColor(Color.BLACK);
        shield.setClickable(true);
        if (withRating) {
            ImageView rating = new ImageView(activity);
            rating.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
            shield.addView(rating, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        return shield;
    }

    /** The page of the agreement that flag names, or "" when none is set. */
    public String resolveSubtitle(Context context, int flag) {
        return meta.getString("agreement_url_" + flag, "");
    }

    public void showDialog(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Immersive screens hide the system bars when their window is set up. */
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    /** Called before the screen's content is set: no title, full screen, bars hidden if immersive. */
    public void setupWindow(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (immersive) {
            hideSystemUi(activity);
        }
    }

    public void hideSystemUi(Activity activity) {
        AndroidUtil.hideSystemUi(activity);
    }
}
