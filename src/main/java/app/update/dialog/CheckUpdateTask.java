/*
 * Builds and shows the update prompt for an UpdateDialog, or reschedules the check when showNow is
 * false. In that case it posts a DelayedDialogTask, which calls UpdateDialog.startCheckStatic
 * again two seconds later. Otherwise it reads the level from the dialog's pending config. Level 0
 * sets the splash debug flag and stops. A layout found by name hands off to showDialogStatic.
 * Failing that, it inflates the built-in layout and attaches button listeners chosen for level 1
 * or 2. The shown Dialog is stored in the UpdateDialog's shown field, and any dismissal sets the
 * same splash flag.
 */
package app.update.dialog;

import app.util.MainThread;
import app.util.PrefsStore;
import app.util.toast.DensityUtil;

import app.splash.SplashConfig;

import com.fy.cjyxlm.vivo.R;
import com.talmetec.Analytics;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新任务
 * 用于显示更新对话框
 */
public class CheckUpdateTask implements Runnable {
    /**
     * Owner whose pending config, downloader and shown field are read or written here and by the
     * listeners through this task.
     */
    public final UpdateDialog dialog;
    /**
     * Chooses between building the prompt now and posting the check again after a delay.
     */
    public final boolean showNow;
    public final Activity activity;
    /**
     * Update record shared with the listeners; its file key, force flag, downloaded flag and state
     * decide button texts and click behavior.
     */
    public final UpdateInfo info;

    /**
     * 构造函数
     *
     * @param dialog  更新对话框
     * @param showNow 是否立即显示
     * @param activity 上下文Activity
     * @param info    更新信息
     */
    public CheckUpdateTask(UpdateDialog dialog, boolean showNow, Activity activity, UpdateInfo info) {
        this.dialog = dialog;
        this.showNow = showNow;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (showNow) {
            // A missing config or level ends the run with nothing shown and nothing rescheduled.
            if (UpdateDialog.getPendingConfig(dialog) == null || UpdateDialog.getPendingConfig(dialog).getLevel() == null) {
                return;
            }

            // parseInt throws NumberFormatException on a non-numeric level, and the exception
            // leaves run.
            int level = Integer.parseInt(UpdateDialog.getPendingConfig(dialog).getLevel());
            if (level == 0) {
                // Level 0 shows no prompt but sets the same splash flag that a dismissed prompt
                // sets.
                SplashConfig.getInstance().setDebugFlag(true);
                return;
            }

            Resources res = activity.getResources();
            String pkgName = activity.getPackageName();
            // getIdentifier returns 0 when no resource in this package matches the decoded name
            // and type, so only a positive id switches to that layout.
            int layoutId = res.getIdentifier(ByteStringDecoder.decode(new byte[]{}, 122),
                    StringDecoder.decode(new byte[]{}, 167), pkgName);

            // With a found layout, showDialogStatic receives every level other than 0, including
            // levels the built-in path below would reject.
            if (layoutId > 0) {
                UpdateDialog.showDialogStatic(dialog, activity, layoutId, info, level);
            } else {
                // Inflated with no parent, so its size comes from the params passed to
                // setContentView below.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
                ImageView iconView = layout.findViewById(R.id.iv_icon);
                TextView titleView = layout.findViewById(R.id.tv_tittle);
                TextView contentView = layout.findViewById(R.id.tv_desc);
                TextView leftButton = layout.findViewById(R.id.tv_left_btn);
                TextView rightButton = layout.findViewById(R.id.tv_right_btn);
                ProgressBar progressBar = layout.findViewById(R.id.tv_bar);

                // This local Dialog shadows the dialog field; this.dialog still means the
                // UpdateDialog, used for the pending config and the shown field.
                Dialog dialog = new Dialog(activity, R.style.UpdateDialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back and outside touches cannot close the prompt; closing is left to the button
                // handlers.
                dialog.setCancelable(false);

                // 宽度不超过屏幕宽度的90%
                int width = DensityUtil.dp2px(activity, 300.0f);
                // With no window the 300dp width is used unchecked.
                if (dialog.getWindow() != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int screenWidth = metrics.widthPixels;
                    // Example: 300dp at density 3 is 900px; on a 720px-wide screen that is too
                    // wide, so width becomes 720*9/10 = 648px, while a screen 900px or wider keeps
                    // 900px.
                    if (width > screenWidth) {
                        width = (screenWidth * 9) / 10;
                    }
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                dialog.setContentView(layout, params);

                // The prompt shows the app's own launcher icon.
                iconView.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
                titleView.setText(StringDecoder.decode(new byte[]{}, 174));
                // Long descriptions scroll inside the text view.
                contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
                contentView.setText(UpdateDialog.getPendingConfig(this.dialog).getDescription());

                // Level 1: the left button downloads, launches or installs through
                // DownloadClickListener, and the right button exits the app through
                // ExitClickListener.
                if (level == 1) {
                    String fileKey = info.getFileKey();
                    // The stored download path is looked up by the info's file key; the empty
                    // default means nothing is recorded.
                    String path = PrefsStore.getString(ByteStringDecoder.decode(new byte[]{}, 253), fileKey, "");
                    // A recorded path whose file still exists counts as downloaded, so the bar
                    // shows full and the button keeps the path in its tag.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        info.setDownloaded(true);
                        leftButton.setText(ByteStringDecoder.decode(new byte[]{}, 124));
                        leftButton.setTag(path);
                        progressBar.setProgress(100);
                    } else {
                        String buttonText;
                        // Forced and optional updates get different button texts when nothing is
                        // downloaded.
                        if (info.isForce()) {
                            buttonText = StringDecoder.decode(new byte[]{}, 114);
                        } else {
                            buttonText = StringDecoder.decode(new byte[]{}, 116);
                        }
                        info.setDownloaded(false);
                        leftButton.setText(buttonText);
                    }
                    // The level is passed on so listeners report and refresh with the same value.
                    leftButton.setOnClickListener(new DownloadClickListener(this, leftButton, titleView, progressBar, level));
                    rightButton.setText(StringDecoder.decode(new byte[]{}, 180));
                    rightButton.setOnClickListener(new ExitClickListener(this, level));
                } else if (level == 2) {
                    String fileKey = info.getFileKey();
                    String path = PrefsStore.getString(ByteStringDecoder.decode(new byte[]{}, 207), fileKey, "");

                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        progressBar.setProgress(100);
                        leftButton.setText(ByteStringDecoder.decode(new byte[]{}, 82));
                        info.setDownloaded(true);
                        leftButton.setTag(path);
                    } else {
                        if (info.isForce()) {
                            leftButton.setText(StringDecoder.decode(new byte[]{}, 111));
                        } else {
                            leftButton.setText(ByteStringDecoder.decode(new byte[]{}, 114));
                        }
                        info.setDownloaded(false);
                    }
                    // dialog here is the local Dialog, so the listener can dismiss the visible
                    // prompt.
                    leftButton.setOnClickListener(new InstallClickListener(this, dialog, leftButton, progressBar, level));
                    rightButton.setText(StringDecoder.decode(new byte[]{}, 165));
                    rightButton.setOnClickListener(new RemindLaterClickListener(this, level, dialog));
                } else {
                    // Any other level returns before tracking, so the built Dialog is never shown.
                    return;
                }

                Map<String, Object> params2 = new HashMap<>();
                // The impression event carries the level as its only parameter.
                params2.put(ByteStringDecoder.decode(new byte[]{}, 23), level);
                Analytics.track(StringDecoder.decode(new byte[]{}, 217), params2);

                dialog.show();
                // Keeps the visible Dialog on the UpdateDialog, which builds it only here.
                this.dialog.shown = dialog;
                // Any dismissal, including those from InstallClickListener and
                // RemindLaterClickListener, sets the splash debug flag, as level 0 does.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SplashConfig.getInstance().setDebugFlag(true);
                    }
                });
            }
        } else {
            // 延迟2秒后重试
            MainThread.postDelayed(new DelayedDialogTask(this), 2000L);
        }
    }
}
