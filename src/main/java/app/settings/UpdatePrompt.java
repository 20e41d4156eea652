/*
 * Builds the in-app update dialog from UpgradeDialog's pending info, or defers itself when showNow
 * is false by posting a DelayedTask. With showNow set, the parsed level decides: 0 only sets the
 * immersive flag, while other levels first look up a resource id and pass to
 * UpgradeDialog.showDialog when one exists. Otherwise dialog_update is inflated here and its two
 * buttons are wired by level, 1 with DownloadClickListener and ExitClickListener, 2 with
 * DismissAndActionClickListener and LaterClickListener. Each listener reads this prompt's
 * activity, settings and upgradeDialog, and the shown dialog is reported as an event with its
 * level.
 */
package app.settings;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.HandlerHelper;
import app.assetcache.PrefsUtil;
import sdk.core.base.common.ui.DensityUtil2;
import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;
import com.quavatec.EventReporter;

import java.io.File;
import java.util.HashMap;

public class UpdatePrompt implements Runnable {
    public final UpgradeDialog upgradeDialog;
    public final boolean showNow;
    public final Activity activity;
    public final ConnectionSettings settings;

    public UpdatePrompt(UpgradeDialog upgradeDialog, boolean showNow, Activity activity, ConnectionSettings settings) {
        this.upgradeDialog = upgradeDialog;
        this.showNow = showNow;
        this.activity = activity;
        this.settings = settings;
    }

    public void run() {
        if (this.showNow) {
            // Nothing is shown when the pending info or its level is null.
            if (!(UpgradeDialog.getPendingInfo(this.upgradeDialog) == null || UpgradeDialog.getPendingInfo(this.upgradeDialog).getLevel() == null)) {
                // The level must be a decimal integer string; parseInt throws
                // NumberFormatException otherwise and nothing here catches it.
                int level = Integer.parseInt(UpgradeDialog.getPendingInfo(this.upgradeDialog).getLevel());
                if (level == 0) {
                    // Level 0 shows nothing and only sets the immersive flag.
                    AppConfig.getInstance().setImmersive(true);
                } else {
                    Resources resources = this.activity.getResources();
                    // getIdentifier returns 0 when the package has no matching resource; any
                    // positive id hands the dialog to UpgradeDialog.showDialog instead of the
                    // built-in layout.
                    int id = resources.getIdentifier(XorDecoder.decodeXor(new byte[]{}, 101), StringDecoder.decodeString(new byte[]{}, 228), this.activity.getPackageName());
                    if (id > 0) {
                        UpgradeDialog.showDialog(this.upgradeDialog, this.activity, id, this.settings, level);
                    } else {
                        LinearLayout view = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.dialog_update, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
                        TextView tittle = (TextView) view.findViewById(R.id.tv_tittle);
                        TextView describe = (TextView) view.findViewById(R.id.tv_desc);
                        TextView leftButton = (TextView) view.findViewById(R.id.tv_left_btn);
                        TextView rightButton = (TextView) view.findViewById(R.id.tv_right_btn);
                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.tv_bar);
                        Dialog dialog = new Dialog(this.activity, R.style.UpdateDialogStyle);
                        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before
                        // setContentView.
                        dialog.requestWindowFeature(1);
                        // Back presses and outside taps leave the dialog open; only the button
                        // handlers act.
                        dialog.setCancelable(false);
                        // Dialog width: 300dp, at most 90% of the screen width
                        int pxWidth = DensityUtil2.dpToPx(this.activity, 300.0f);
                        if (dialog.getWindow() != null) {
                            DisplayMetrics metrics = new DisplayMetrics();
                            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            int maxWidth = metrics.widthPixels;
                            // For example, 300 dp at density 3.0 is 900 px; on a 720 px wide
                            // display that exceeds the width, so 720 * 9 / 10 = 648 px is used,
                            // while a 1080 px display keeps 900 px. Without a window the 300 dp
                            // value is used unchanged.
                            if (pxWidth > maxWidth) {
                                pxWidth = (maxWidth * 9) / 10;
                            }
                        }
                        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(pxWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Gravity 17 is Gravity.CENTER.
                        LayoutParams.gravity = 17;
                        dialog.setContentView(view, LayoutParams);
                        imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                        tittle.setText(StringDecoder.decodeString(new byte[]{}, 132));
                        describe.setMovementMethod(ScrollingMovementMethod.getInstance());
                        describe.setText(UpgradeDialog.getPendingInfo(this.upgradeDialog).getDescription());
                        String filePaht;
                        if (level == 1) {
                            String downId = this.settings.getUser();
                            // An empty string means no path is stored for this user key.
                            filePaht = PrefsUtil.getString(StringDecoder.decodeString(new byte[]{}, 22), downId, "");
                            // A download counts as ready only when the stored path is non-empty
                            // and the file still exists; then settings is enabled, the path goes
                            // into the button tag and the bar is filled to 100.
                            if (TextUtils.isEmpty(filePaht) || !new File(filePaht).exists()) {
                                if (this.settings.getLocked()) {
                                    // Both locked and unlocked branches disable settings; only the
                                    // button label differs.
                                    this.settings.setEnabled(false);
                                    leftButton.setText(XorDecoder.decodeXor(new byte[]{}, 117));
                                } else {
                                    this.settings.setEnabled(false);
                                    leftButton.setText(XorDecoder.decodeXor(new byte[]{}, 84));
                                }
                            } else {
                                this.settings.setEnabled(true);
                                leftButton.setText(XorDecoder.decodeXor(new byte[]{}, 118));
                                leftButton.setTag(filePaht);
                                progressBar.setProgress(100);
                            }
                            // The level-1 left handler never dismisses and the right one exits the
                            // process, so this dialog cannot be closed while the app keeps
                            // running.
                            leftButton.setOnClickListener(new DownloadClickListener(this, leftButton, tittle, progressBar, level));
                            rightButton.setText(XorDecoder.decodeXor(new byte[]{}, 95));
                            rightButton.setOnClickListener(new ExitClickListener(this, level));
                        } else if (level == 2) {
                            String downKey = this.settings.getUser();
                            filePaht = PrefsUtil.getString(StringDecoder.decodeString(new byte[]{}, 214), downKey, "");
                            if (TextUtils.isEmpty(filePaht) || !new File(filePaht).exists()) {
                                leftButton.setText(this.settings.getLocked() ? XorDecoder.decodeXor(new byte[]{}, 68) : StringDecoder.decodeString(new byte[]{}, 222));
                                this.settings.setEnabled(false);
                            } else {
                                progressBar.setProgress(100);
                                leftButton.setText(XorDecoder.decodeXor(new byte[]{}, 0));
                                this.settings.setEnabled(true);
                                leftButton.setTag(filePaht);
                            }
                            // Here both buttons dismiss the dialog, so level 2 can be put off.
                            leftButton.setOnClickListener(new DismissAndActionClickListener(this, dialog, leftButton, progressBar, level));
                            rightButton.setText(StringDecoder.decodeString(new byte[]{}, 169));
                            rightButton.setOnClickListener(new LaterClickListener(this, level, dialog));
                        } else {
                            // Levels above 2 or negative return before any event is tracked or the
                            // dialog is shown.
                            return;
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put(XorDecoder.decodeXor(new byte[]{}, 155), level);
                        EventReporter.trackEventWithParams(StringDecoder.decodeString(new byte[]{}, 219), params);
                        dialog.show();
                        // Attached after show(), this restores the immersive flag whenever the
                        // level-2 buttons close the dialog, matching what level 0 does directly.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialogInterface) {
                                AppConfig.getInstance().setImmersive(true);
                            }
                        });
                    }
                }
            }
        } else {
            // DelayedTask calls UpgradeDialog.showDelayed after 2000 ms rather than rerunning this
            // method.
            HandlerHelper.postDelayed2(new DelayedTask(this), 2000L);
        }
    }
}
