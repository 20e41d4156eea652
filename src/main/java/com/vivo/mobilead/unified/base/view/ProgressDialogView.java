package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The action panel of a video ad that is still playing (the video at videoUrl): DefaultDialogView with a bar of how
 * much of the video has been watched since it started (setStartTime).
 */
public class ProgressDialogView extends DefaultDialogView {
    private final android.widget.ProgressBar progressBar;
    private long startTime;
    private long durationMs;

    public ProgressDialogView(Context context, String videoUrl) {
        super(context);
        progressBar = new android.widget.ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        content.addView(progressBar, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 4)));
    }

    @Override
    public void bind(AdModel adModel) {
        super.bind(adModel);
        if (adModel != null && adModel.getVideoInfo() != null) {
            durationMs = adModel.getVideoInfo().getDurationMs();
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void show() {
        if (durationMs > 0 && startTime > 0) {
            long watched = Math.min(durationMs, System.currentTimeMillis() - startTime);
            progressBar.setProgress((int) (watched * 100 / durationMs));
        }
        super.show();
    }
}
