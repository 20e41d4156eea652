/*
 * Gathers an ad's material URLs (an explicitly set list, else the ad's image URLs), asks
 * MaterialHelper which ones still need downloading, and downloads each on the worker executor. It
 * then waits on a latch for up to requestMdTimeout milliseconds and reports through the callback
 * either success with the ad data or failure with an AdError. Callbacks are posted to the UI
 * thread or run inline, depending on uiThreadCallback. The setters must be called before the task
 * runs, since safelyRun reads the fields directly.
 */
package com.vivo.mobilead.unified.base;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ImageRequest;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MaterialRequestTask extends SafeRunnable {

    private static final int MAX_RETRY_TIMES = 1;
    private ADItemData adItemData;
    private long requestMdTimeout;
    private List<String> materialUrls;
    private CountDownLatch countDownLatch;
    private MaterialRequestCallback requestCallback;
    /**
     * Counts downloads that finished without error. It is updated under the task's lock, compared
     * with the number of requested URLs to decide success, and reset to 0 after a success.
     */
    private int succesCount = 0;

    /**
     * Last DataLoadError seen from any download, or the one created on interruption; when set, its
     * code and message replace the default failure code 40214.
     */
    private DataLoadError dataLoadError;
    /**
     * When true, every callback is posted through MainHandlerManager's runOnUIThread; when false
     * it runs on the thread that runs this task.
     */
    private boolean uiThreadCallback = true;

    /**
     * The setters return this, so a task can be configured by chaining after build() and before it
     * runs.
     */
    public static MaterialRequestTask build() {
        return new MaterialRequestTask();
    }

    @Override
    public void safelyRun() {
        ArrayList<String> materials = new ArrayList<String>();
        // An explicitly set non-empty URL list wins; the ad's image URLs are used only as the
        // fallback.
        if (materialUrls != null && !materialUrls.isEmpty()) {
            materials.addAll(materialUrls);
        } else {
            if (adItemData != null && adItemData.getAdMaterial() != null && adItemData.getAdMaterial().getImageUrls() != null && adItemData.getAdMaterial().getImageUrls().size() > 0) {
                materials.addAll(adItemData.getAdMaterial().getImageUrls());
            }
        }

        // If neither source gives any URL, the task ends with failure code 40219 and no request ID
        // or token.
        if (materials.isEmpty()) {
            if (requestCallback != null) {
                SafeRunnable safeRunnable = new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        requestCallback.onMaterialFailed(new AdError(40219, ByteStringDecoder.decode(new byte[]{},158) , null, null));
                    }
                };
                if (uiThreadCallback) {
                    MainHandlerManager.getInstance().runOnUIThread(safeRunnable);
                } else {
                    safeRunnable.run();
                }
            }
            return;
        }
        // MaterialHelper filters the list down to the URLs still to fetch; for example, 3 URLs of
        // which 2 are cached gives 1 request.
        final ArrayList<String> finalRequests = MaterialHelper.from().getNeedDownloadMaterials(materials);
        // Nothing left to download counts as success at once, with the ad marked as served from
        // cache.
        if (finalRequests == null || finalRequests.size() == 0) {
            if (adItemData != null) {
                adItemData.setFromCache(true);
            }
            if (requestCallback != null) {
                SafeRunnable safeRunnable = new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        requestCallback.onMaterialSuccess(adItemData);
                    }
                };
                if (uiThreadCallback) {
                    MainHandlerManager.getInstance().runOnUIThread(safeRunnable);
                } else {
                    safeRunnable.run();
                }
            }
            return;
        }

        // One latch count per URL to fetch; each worker counts down once in its finally block, so
        // a failed download still releases the wait.
        countDownLatch = new CountDownLatch(finalRequests.size());
        for (final String url : finalRequests) {
            WorkerThread.runOnExecutor(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ImageRequest imageRequest = new ImageRequest(url, null);
                    AdHttpExecutor adHttpExecutor = new AdHttpExecutor(imageRequest);
                    try {
                        adHttpExecutor.doRequest(MAX_RETRY_TIMES);
                        // Workers run concurrently, so the size and count updates are made under
                        // the task's lock to keep increments from being lost.
                        synchronized (MaterialRequestTask.this) {
                            // After a download, the ad's material size grows by the size
                            // MaterialHelper reports for that URL in its cache.
                            long size = adItemData.getMaterialSize() + MaterialHelper.from().getCacheMaterialSize(url);
                            adItemData.setMaterialSize(size);
                            succesCount++;
                        }
                    } catch (DataLoadError error) {
                        dataLoadError = error;
                    } finally {
                        countDownLatch.countDown();
                    }
                }
            });
        }

        // the default failure message depends on how the wait ended
        String fallbackMsg = null;
        try {
            // Waits until every worker has counted down or requestMdTimeout milliseconds pass. The
            // boolean result is not used; the outcome is judged by succesCount. With a zero
            // timeout it returns at once unless the latch is already at zero.
            countDownLatch.await(requestMdTimeout, TimeUnit.MILLISECONDS);
            fallbackMsg = StringDecoder.decode(new byte[]{}, 191);
        } catch (InterruptedException e) {
            // Interruption replaces any download error with code 402110.
            dataLoadError = new DataLoadError(402110, ByteStringDecoder.decode(new byte[]{},119));
            fallbackMsg = ByteStringDecoder.decode(new byte[]{}, 210);
        } finally {
            // Success needs every requested URL to have downloaded. With 2 requests and one
            // DataLoadError, succesCount is 1, so the failure path runs with that error's code and
            // message.
            if (succesCount == finalRequests.size()) {
                succesCount = 0;
                if (requestCallback != null) {
                    SafeRunnable safeRunnable = new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            requestCallback.onMaterialSuccess(adItemData);
                        }
                    };
                    if (uiThreadCallback) {
                        MainHandlerManager.getInstance().runOnUIThread(safeRunnable);
                    } else {
                        safeRunnable.run();
                    }
                }
            } else {
                if (requestCallback != null) {
                    // Without a recorded error, the code stays 40214 and the message is
                    // fallbackMsg, or another fixed text if fallbackMsg is null.
                    String msg = fallbackMsg != null ? fallbackMsg : ByteStringDecoder.decode(new byte[]{},90);
                    int code = 40214;
                    if (dataLoadError != null) {
                        msg = dataLoadError.getErrorMsg();
                        code = dataLoadError.getErrorCode();
                    }
                    // Unlike the empty-list failure, this error carries the ad's request ID, token
                    // and show priority.
                    final AdError adError = new AdError(code, msg, adItemData.getRequestID(),
                                adItemData.getToken(), adItemData.getShowPriority());
                    SafeRunnable safeRunnable = new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            requestCallback.onMaterialFailed(adError);
                        }
                    };
                    if (uiThreadCallback) {
                        MainHandlerManager.getInstance().runOnUIThread(safeRunnable);
                    } else {
                        safeRunnable.run();
                    }
                }
            }
        }

    }

    public MaterialRequestTask setMaterialUrls(List<String> materialUrls) {
        this.materialUrls = materialUrls;
        return this;
    }

    public MaterialRequestTask setRequestCallback(MaterialRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    public MaterialRequestTask setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
        return this;
    }

    public MaterialRequestTask setRequestMdTimeout(long requestMdTimeout) {
        this.requestMdTimeout = requestMdTimeout;
        return this;
    }

    public MaterialRequestTask setUiThreadCallback(boolean uiThreadCallback) {
        this.uiThreadCallback = uiThreadCallback;
        return this;
    }
}
