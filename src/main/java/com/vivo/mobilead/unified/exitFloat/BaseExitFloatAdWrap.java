/*
 * Loads a batch of exit-dialog ads, prefetches each item's icon and decides whether the batch is
 * ready before showing it in a dialog. onSuccess checks the batch size, may trim it in landscape,
 * and records the config and response time. materialLoad then starts two worker tasks that share a
 * latch, a semaphore and the item-info list. FetchImageCallable starts icon fetches, with at most
 * three outstanding, and each one ends in releaseSemaLatch. WaitFinishedCallable waits on the
 * latch, counts successful icons, then sets the shared ready flag and ready time and calls the
 * listener on the UI thread. showAd reads that flag and the cache age to decide whether to open
 * the dialog.
 */
package com.vivo.mobilead.unified.exitFloat;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LinkReportUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.appstore.AppStoreUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class BaseExitFloatAdWrap extends BaseAdWrap {
    /**
     * Number of semaphore permits, so no more than three icon fetches are outstanding at once.
     */
    private static final int MAX_MATERIAL_THREAD = 3;
    private UnifiedVivoExitAdListener mAdListener;
    private List<ExitFloatItemInfo> mExitFloatItemInfos = new CopyOnWriteArrayList<>();
    private ExitFloatDialog mExitFloatDialog;
    /**
     * Shared with WaitFinishedCallable. It becomes true only in notifyReady, and is cleared on
     * failure and after each show.
     */
    private volatile AtomicBoolean mIsAdEnable = new AtomicBoolean(false);
    /**
     * In seconds. isValid multiplies it by 1000 to compare it with milliseconds, so the default of
     * 1800 is 1,800,000 ms, which is 30 minutes.
     */
    private long mAdCacheEffectiveTime = 1800;
    private String mBoxTitle;
    /**
     * Millisecond timestamp of the last accepted response. onFailed resets it to 0.
     */
    private long mLastResponseTime;
    private List<ADItemData> mAdItemDatas = new ArrayList<ADItemData>();
    /**
     * Time at which the icon wait declared the batch ready. It is handed to the dialog when it
     * renders.
     */
    private volatile AtomicLong mReadyTime = new AtomicLong(0);

    public BaseExitFloatAdWrap(Context context, AdParams adParams,
                               UnifiedVivoExitAdListener unifiedVivoExitAdListener) {
        super(context, adParams);
        mAdListener = unifiedVivoExitAdListener;
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 73);
    }

    @Override
    public long getFetchAdTimeout() {
        return 5000;
    }

    /**
     * Returns true when the ad can NOT be shown (not ready or the cache has expired).
     */
    public boolean isValid() {
        // Example: with the default cache time, a response received at time t stays showable until
        // t + 1,800,000 ms. Once the flag is false, the ad is unshowable regardless of age.
        return !mIsAdEnable.get() || (System.currentTimeMillis() - mLastResponseTime) >= mAdCacheEffectiveTime * 1000;
    }

    @Override
    public void loadAd() {
        loadAd(1, 4, 43);
    }

    @Override
    public void onFailed(@NonNull AdError e) {
        super.onFailed(e);
        // Clearing both the flag and the response time makes isValid report unshowable until the
        // next success.
        mIsAdEnable.set(false);
        mLastResponseTime = 0;
        ErrorHelper.exitFloatError(mAdListener, new VivoAdError(e.getErrorCode(), e.getErrorMsg()));
    }

    @Override
    public void callbackBidPriceError() {

    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemData, long fetchAdTimeout) {
        // Only batches of 6 or 9 are accepted. A 7-item batch, for example, fails with 40218
        // before any field is changed.
        if (adItemData.size() != 6 && adItemData.size() != 9) {
            onFailed(new AdError(40218, ByteStringDecoder.decode(new byte[]{}, 47), reqId, null, null));
            return;
        }
        // In landscape a 9-item batch loses its last item, which leaves 8, and materialLoad maps 8
        // to a threshold of 5. If the removal throws, the exception is swallowed and the batch
        // keeps 9 items.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE && adItemData.size() == 9) {
            try {
                adItemData.remove(adItemData.size() - 1);
            } catch (Exception e) {
            }
        }
        // showAd and thirdReport use this stored list, which is the trimmed one.
        mAdItemDatas = adItemData;
        ADItemData vivoAdModel = adItemData.get(0);
        if (vivoAdModel != null && vivoAdModel.getAdConfig() != null) {
            AdConfig adConfig = vivoAdModel.getAdConfig();
            // A null title or a zero cache time keeps the previous value, so config fields
            // override only when present.
            mBoxTitle = adConfig.getBoxTitle() == null ? mBoxTitle : adConfig.getBoxTitle();

            mAdCacheEffectiveTime = adConfig.getAdCacheEffectiveTime() == 0 ? mAdCacheEffectiveTime : adConfig.getAdCacheEffectiveTime();
        }
        // The cache-age clock starts here, before icons load, so icon loading time counts against
        // the cache time.
        mLastResponseTime = System.currentTimeMillis();
        ReportUtil.reportAdRequest(adItemData, 1, 0, ParserField.MediaSource.VIVO.intValue(), reqId, "", "",
                getReportAdType(), materialType, renderType, 1);
        // Runs after mAdItemDatas is assigned, because thirdReport iterates that field.
        thirdReport();
        materialLoad(adItemData, fetchAdTimeout);

    }

    private void materialLoad(List<ADItemData> adItemDatas, long fetchAdTimeout) {
        if (adItemDatas == null || adItemDatas.isEmpty()) {
            return;
        }
        Semaphore semaphore = new Semaphore(MAX_MATERIAL_THREAD);
        // Minimum number of successful icons: 6 items need 4, 9 need 6, 8 need 5, and any other
        // size needs 1.
        int leastSuccessNum = adItemDatas.size() == 6 ? 4 : adItemDatas.size() == 9 ? 6 : adItemDatas.size() == 8 ? 5 : 1;
        for (ADItemData adItemData : adItemDatas) {
            AppStoreUtil.setAppStoreCallBackId(adItemData);
        }
        // One count per item. Each count is released through releaseSemaLatch when that item's
        // icon is skipped or its fetch completes.
        CountDownLatch countDownLatch = new CountDownLatch(adItemDatas.size());
        // Cleared before the tasks start. Both callables share this CopyOnWriteArrayList, so the
        // waiter can count entries while the fetcher is still adding them.
        mExitFloatItemInfos.clear();
        WorkerThread.submitOnExecutor(new WaitFinishedCallable(countDownLatch, fetchAdTimeout, mAdListener, leastSuccessNum, mExitFloatItemInfos,
                mIsAdEnable, mReadyTime));
        WorkerThread.submitOnExecutor(new FetchImageCallable(semaphore, adItemDatas, mExitFloatItemInfos, fetchAdTimeout, countDownLatch));

    }

    /**
     * Walks the items in order, taking a semaphore permit before each one. The loop therefore
     * blocks once three fetches are outstanding and resumes as callbacks release permits.
     */
    public static class FetchImageCallable implements Callable {

        private Semaphore mSemaphore;
        private List<ADItemData> mAdItemDatas;
        private List<ExitFloatItemInfo> mExitFloatItemInfos;
        private long mEnableTime;
        private CountDownLatch mCountDownLatch;

        public FetchImageCallable(Semaphore semaphore, List<ADItemData> adItemDatas,
                                  List<ExitFloatItemInfo> exitFloatItemInfos, long enableTime, CountDownLatch countDownLatch) {
            mSemaphore = semaphore;
            mAdItemDatas = adItemDatas;
            mExitFloatItemInfos = exitFloatItemInfos;
            mEnableTime = enableTime;
            mCountDownLatch = countDownLatch;
        }

        @Override
        public Object call() throws Exception {
            for (int i = 0; i < mAdItemDatas.size(); i++) {
                ADItemData exitFloatItemData = mAdItemDatas.get(i);
                if (exitFloatItemData == null) {
                    continue;
                }
                try {
                    // An interrupted acquire is swallowed, and the item then proceeds without
                    // holding a permit.
                    mSemaphore.acquire();
                } catch (Exception e) {
                }
                exitFloatItemData.getADMarkInfo().setRenderType(4);
                ExitFloatItemInfo exitFloatItemInfo = new ExitFloatItemInfo(exitFloatItemData);
                // The position is the item's index in the list. Null items are skipped, so they
                // leave gaps in the positions.
                exitFloatItemInfo.setPosition(i);
                // The item is added before its fetch result is known. The waiter counts it only if
                // its success flag is true at the moment of counting.
                mExitFloatItemInfos.add(exitFloatItemInfo);
                String iconUrl = AdItemDataUtil.getIconUrl(exitFloatItemData);
                // An item with no icon URL fails at once and releases its permit and latch count
                // without fetching.
                if (TextUtils.isEmpty(iconUrl)) {
                    exitFloatItemInfo.setMaterialSuccess(false);
                    releaseSemaLatch(mCountDownLatch, mSemaphore);
                    continue;
                }
                // The listener releases this item's permit and latch count when the fetch
                // finishes, whether it succeeded or failed.
                ViewUtils.fetchImage(exitFloatItemData, iconUrl, mEnableTime,
                        new ExitFloatAdMarkLogoLoadListener(exitFloatItemInfo, mCountDownLatch, mSemaphore));

            }
            return null;
        }
    }

    /**
     * Callback for one item's icon fetch. It records the result before releasing, so the waiter
     * sees the flag once the latch reaches zero.
     */
    public static class ExitFloatAdMarkLogoLoadListener implements RequestTaskUtil.ADMarkLogoLoadListener {

        private ExitFloatItemInfo mExitFloatItemInfo;
        private CountDownLatch mCountDownLatch;
        private Semaphore mSemaphore;

        public ExitFloatAdMarkLogoLoadListener(ExitFloatItemInfo exitFloatItemInfo, CountDownLatch countDownLatch, Semaphore semaphore) {
            mExitFloatItemInfo = exitFloatItemInfo;
            mCountDownLatch = countDownLatch;
            mSemaphore = semaphore;
        }

        @Override
        public void onFail(AdError error) {
            mExitFloatItemInfo.setMaterialSuccess(false);
            releaseSemaLatch(mCountDownLatch, mSemaphore);
        }

        @Override
        public void onSuccess() {
            mExitFloatItemInfo.setMaterialSuccess(true);
            releaseSemaLatch(mCountDownLatch, mSemaphore);
        }
    }

    /**
     * Counting down first lets the waiter wake, and releasing the permit lets the fetch loop
     * continue. Each step is guarded separately, so a failure in one does not skip the other.
     */
    private static void releaseSemaLatch(CountDownLatch countDownLatch, Semaphore semaphore) {
        try {
            countDownLatch.countDown();
        } catch (Exception e) {
        }
        try {
            semaphore.release();
        } catch (Exception e) {

        }
    }

    /**
     * Waits for the icon fetches and then turns the success count into a ready or failed outcome,
     * writing the shared flag and ready time.
     */
    public static class WaitFinishedCallable implements Callable {

        private CountDownLatch mCountDownLatch;
        private long mEnableTime;
        private WeakReference<UnifiedVivoExitAdListener> mAdListenerWeakReference;
        private int mLeastSuccessNum;
        private List<ExitFloatItemInfo> mExitFloatItemInfos;
        private AtomicBoolean mIsAdEnable;
        private AtomicLong mReadyTime;

        public WaitFinishedCallable(CountDownLatch countDownLatch, long enableTime,
                                    UnifiedVivoExitAdListener adListener, int leastSuccessNum,
                                    List<ExitFloatItemInfo> exitFloatItemInfos, AtomicBoolean isAdEnable, AtomicLong atomicLong) {
            mCountDownLatch = countDownLatch;
            mEnableTime = enableTime;
            mAdListenerWeakReference = new WeakReference<>(adListener);
            mLeastSuccessNum = leastSuccessNum;
            mExitFloatItemInfos = exitFloatItemInfos;
            mIsAdEnable = isAdEnable;
            mReadyTime = atomicLong;
        }

        @Override
        public Object call() throws Exception {
            try {
                // The boolean that await returns on timeout is not checked. Either way the code
                // falls through to counting, so a timeout with enough icons still reports ready.
                mCountDownLatch.await(mEnableTime, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // If the wait throws an Exception, the decision is made once with the icons
                // counted so far, and the task returns normally.
                int materialSuccessNum = countMaterialSuccess();
                final UnifiedVivoExitAdListener adListener = mAdListenerWeakReference.get();
                if (adListener != null) {
                    if (materialSuccessNum >= mLeastSuccessNum) {
                        notifyReady(adListener, StringDecoder.decode(new byte[]{}, 96));
                    } else {
                        notifyFailed(adListener, StringDecoder.decode(new byte[]{}, 42));
                    }
                }
                return null;
            } catch (Throwable e) {
                // For any other Throwable, the listener is still notified from the current count,
                // and the throwable is then rethrown.
                int materialSuccessNum = countMaterialSuccess();
                final UnifiedVivoExitAdListener adListener = mAdListenerWeakReference.get();
                if (adListener != null) {
                    if (materialSuccessNum >= mLeastSuccessNum) {
                        notifyReady(adListener, ByteStringDecoder.decode(new byte[]{}, 199));
                    } else {
                        notifyFailed(adListener, ByteStringDecoder.decode(new byte[]{}, 192));
                    }
                }
                throw e;
            }
            int materialSuccessNum = countMaterialSuccess();
            final UnifiedVivoExitAdListener adListener = mAdListenerWeakReference.get();
            // The listener is held weakly. If it has been collected, no flag or time is changed
            // and nothing is reported.
            if (adListener == null) {
                return null;
            }
            // Example: for an 8-item landscape batch, 5 successful icons report ready, while 4
            // report failed.
            if (materialSuccessNum < mLeastSuccessNum) {
                notifyFailed(adListener, StringDecoder.decode(new byte[]{}, 6));
            } else {
                notifyReady(adListener, ByteStringDecoder.decode(new byte[]{}, 234));
            }
            return null;
        }

        private int countMaterialSuccess() {
            int materialSuccessNum = 0;
            // Null entries are skipped, and only items whose success flag is true are counted.
            for (int i = 0; i < mExitFloatItemInfos.size(); i++) {
                ExitFloatItemInfo exitFloatItemInfo = mExitFloatItemInfos.get(i);
                if (exitFloatItemInfo != null && exitFloatItemInfo.isMaterialSuccess()) {
                    materialSuccessNum++;
                }
            }
            return materialSuccessNum;
        }

        private void notifyReady(final UnifiedVivoExitAdListener adListener, String reason) {
            // The flag and time are set before the UI post, so by the time onAdReady runs, showAd
            // already sees the ad as ready.
            mIsAdEnable.set(true);
            mReadyTime.set(System.currentTimeMillis());
            ReportUtil.reportMaterialRequest(reason, mExitFloatItemInfos, 1);
            MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    adListener.onAdReady();
                }
            });
        }

        private void notifyFailed(final UnifiedVivoExitAdListener adListener, String reason) {
            // Clears the flag, reports the materials with status 0, posts error 40214 to the
            // listener on the UI thread, and then sends a link report.
            mIsAdEnable.set(false);
            ReportUtil.reportMaterialRequest(reason, mExitFloatItemInfos, 0);
            MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    adListener.onAdFailed(new VivoAdError(40214,
                            StringDecoder.decode(new byte[]{}, 139)));
                }
            });
            reportLink(mExitFloatItemInfos);
        }

        private void reportLink(List<ExitFloatItemInfo> exitFloatItemInfos) {
            Context context = VivoAdHelper.from().getContext();
            // Uses an empty package name when no application context is available.
            String packageName = context == null ? "" : context.getPackageName();
            LinkReportUtil.reportLinkExposureResponses(exitFloatItemInfos, "", packageName, String.valueOf(1),
                    StringDecoder.decode(new byte[]{}, 80), String.valueOf(4),
                    String.valueOf(0), String.valueOf(5), String.valueOf(43));
        }
    }

    /**
     * Shows the dialog only for a live activity with a listener. Otherwise it returns without a
     * callback.
     */
    public void showAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final UnifiedVivoExitAdListener adListener = mAdListener;
        if (adListener == null) {
            return;
        }
        // isValid returning true means unshowable, so the listener receives error 402137 on the UI
        // thread and no dialog opens.
        if (isValid()) {
            MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    mAdListener.onAdFailed(new VivoAdError(402137, ByteStringDecoder.decode(new byte[]{}, 154)));
                }
            });
            return;
        }
        // The dialog is built and rendered once per wrapper. Later calls reuse it with the data
        // and ready time from that first render.
        if (mExitFloatDialog == null) {
            mExitFloatDialog = new ExitFloatDialog(activity);
            mExitFloatDialog.render(mAdItemDatas, mAdListener, mReadyTime.get());
            mExitFloatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ReportUtil.reportAdClosed(mAdItemDatas, ByteStringDecoder.decode(new byte[]{}, 127), 17, renderType, renderStyle);
                    // Each dismissal reports the close and asks the manager to load a fresh ad,
                    // then posts onAdClose.
                    UnifiedVivoExitFloadAdManager.from().loadAd();
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mAdListener.onAdClose();
                        }
                    });
                }
            });
        }
        mExitFloatDialog.show();
        // Cleared after showing, so a repeat showAd fails until another batch becomes ready.
        mIsAdEnable.set(false);
    }

    /**
     * 三方上报
     */
    @Override
    public void thirdReport() {
        // The flag is set here and never cleared in this class, so the LOADED events below are
        // sent at most once per wrapper.
        if (isThirdReport) {
            return;
        }
        isThirdReport = true;
        if (mAdItemDatas != null && mAdItemDatas.size() > 0) {
            for (ADItemData adItemData : mAdItemDatas) {
                ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.LOADED, "");
            }
        }

    }

}
