/*
 * Downloads an ad's style resources for two screen orientations. The URL for the configured
 * orientation (portrait by default) is fetched on the calling thread, and the other orientation's
 * URL is handed to a background executor without waiting. Each URL is skipped when MaterialHelper
 * reports it as already downloaded, and download errors are swallowed. call returns null when no
 * ad data is set and false in every other case.
 */
package com.vivo.mobilead.unified.base;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.StyleRequest;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.concurrent.Callable;

public class StyleRequestTask implements Callable {

    private static final int MAX_RETRY_TIMES = 1;
    private ADItemData adItemData;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    public static StyleRequestTask build() {
        return new StyleRequestTask();
    }

    @Override
    public Object call() throws Exception {
        if (adItemData == null) {
            return null;
        }
        StyleData styleData = adItemData.getStyleData();
        if (styleData == null) {
            return false;
        }
        String mainUrl;
        String onModeUrl;
        // Any orientation other than portrait, such as landscape, makes the L URL the main one and
        // the P URL the secondary one.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mainUrl = styleData.getPUrl();
            onModeUrl = styleData.getLUrl();
        } else {
            mainUrl = styleData.getLUrl();
            onModeUrl = styleData.getPUrl();
        }
        // An empty main URL, or one already downloaded, skips the blocking request; failures are
        // ignored so call still returns normally.
        if (!TextUtils.isEmpty(mainUrl) && !MaterialHelper.from().isStyleDownload(mainUrl)) {
            StyleRequest request = new StyleRequest(mainUrl);
            AdHttpExecutor http = new AdHttpExecutor(request);
            try {
                http.doRequest(MAX_RETRY_TIMES);
            } catch (Throwable throwable) {
            }
        }
        // The secondary URL is skipped when it equals the main one, so the same style is not
        // fetched twice. Its downloaded check happens later, on the background thread.
        if (!TextUtils.isEmpty(onModeUrl) && !onModeUrl.equals(mainUrl)) {
            final String fUrl = onModeUrl;
            ThreadUtils.commonNonUiExecute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (!MaterialHelper.from().isStyleDownload(fUrl)) {
                        AdHttpExecutor sh = new AdHttpExecutor(new StyleRequest(fUrl));
                        try {
                            sh.doRequest(MAX_RETRY_TIMES);
                        } catch (Throwable e) {
                        }
                    }
                }
            });
        }
        return false;
    }


    public StyleRequestTask setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
        return this;
    }

    public StyleRequestTask setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }
}
