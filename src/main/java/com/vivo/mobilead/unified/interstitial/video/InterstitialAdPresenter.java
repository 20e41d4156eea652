/*
 * Runs one interstitial video ad inside an Activity. It creates an InterstitialView, attaches
 * callbacks to it, and turns playback, click, close and dialog events into listener calls and
 * tracking reports. showAd binds the model and starts either playback or a static image. The
 * activity then forwards onPause, onResume, onBackPressed and onDestroy. Flags such as adClosed,
 * finishPending, pendingRelaunch, adLaunched and shouldClose carry state between callbacks:
 * closing or finishing the video may open an ad page, a deep link or an end card, and the next
 * onResume then reports the close and finishes the activity. Exposure is reported at the moment
 * chosen by playState, either immediately or after a delay that close and destroy cancel.
 */
package com.vivo.mobilead.unified.interstitial.video;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdClickInfo;
import com.vivo.ad.model.AdEndCard;
import com.vivo.ad.model.AdInteractiveConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.BaseAppInfo;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.ad.model.OpenAppConfig;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.report.ReportType;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.sdk.config.SdkInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.LightInteractiveListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.i.ErrorCodeText;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DelayTaskManager;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.UiThreadExecutor;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.feedback.FeedBackHelper;
import com.vivo.mobilead.util.feedback.FeedBackInfo;
import com.vivo.mobilead.util.feedback.FeedBackListener;
import com.vivo.mobilead.util.concurrent.SafeRunnable;

public class InterstitialAdPresenter {
   private AdModel adModel;
   private String posId;
   private BackUrlInfo backUrlInfo;
   private int displayStyle;
   /**
    * Result of the latest AdClickHelper.handleClick call. reportClickEvent sends it as the click
    * result, so it must be assigned before that call, which both click paths in onClick do.
    */
   private int pendingResult;
   private String sourceTag;
   /**
    * checkAdInfo sets this to 0 when the headline, description or button text is empty; otherwise
    * it stays 1. It is passed to every show-start and exposure report.
    */
   private int reportMode = 1;
   private InterstitialView interstitialView;
   private UnifiedVivoInterstitialAdListener adListener;
   private MediaListener mediaListener;
   private AdClickHelper.AdClickCallback clickListener;
   // When the show is reported: 0 when bound, 1 on first progress, 2 on video start, 3 on pre-draw
   private int playState;
   private boolean paused = false;
   /**
    * Set once the video completes or a non-clickable ad is first closed. After that, a close takes
    * the finishing branch, and onResume closes the ad once the user comes back from a deep link or
    * ad page.
    */
   private boolean adClosed = false;
   private boolean videoStarted = false;
   /**
    * Set by every video error. A later close of a non-clickable ad then only finishes the
    * activity, and openAdPage forces the landing page.
    */
   private boolean finishPending = false;
   /**
    * Set when openLandingPage launches the deep link; onResume uses it to decide whether to check
    * for closing.
    */
   private boolean adLaunched = false;
   /**
    * Keeps the play-duration report to at most one per presenter; onDestroy does not reset it.
    */
   private boolean reported;
   /**
    * Guards showAd so binding and playback start happen once until onDestroy clears it.
    */
   private boolean initialized = false;
   /**
    * Set only by the specific video error checked in onVideoError; it lets onResume close the ad
    * even when adClosed is false.
    */
   private boolean shouldClose = false;
   private Activity activity;
   /**
    * True while the button dialog or the feedback dialog is visible, so that onResume does not
    * restart the video behind it.
    */
   private boolean dialogShowing = false;
   /**
    * Set whenever an ad page is opened. onResume consumes it, and while it is set openLandingPage
    * will not open another page or render the end card.
    */
   private boolean pendingRelaunch = false;
   private boolean skipEnabled;
   /**
    * Defaults to true and is replaced by flag 3 of the video flags. While true, a close skips the
    * end-card or ad-page step and finishes the activity directly.
    */
   private boolean clickable;
   /**
    * Last position from onPositionUpdate; reportPlayDuration divides it by 1000, treating it as
    * milliseconds.
    */
   private long playPosition;
   /**
    * Also the key of the delayed exposure task in DelayTaskManager. cancel and markClicked use the
    * same value, and it stays 0 while no delayed task was scheduled.
    */
   private long reportTimestamp = 0L;
   /**
    * Time of the latest video start; sent as the start time in the play-duration report.
    */
   private long interactTime;
   /**
    * Stays -1 until getOpenTarget runs from setupDialog; reportClickEvent sends whatever value it
    * then holds.
    */
   private int clickType = -1;
   /**
    * True while the light interactive components are shown. It stops onProgress from showing them
    * again, and the first back press hides them.
    */
   private boolean feedBackShowing;
   /**
    * Set by the components' onInteractReady; without it onProgress hides the components instead of
    * showing them.
    */
   private boolean interactiveReady;
   /**
    * Armed on each video start and cleared by the first position update with a positive position,
    * so playState 1 reports the show once per start.
    */
   private boolean progressReady;
   private final LightInteractiveListener lightComponentsListener;
   private final FeedBackListener feedBackAnimListener;
   private DialogInterface.OnShowListener feedBackShowListener;
   private DialogInterface.OnDismissListener feedBackDismissListener;
   private AdDialog.AdDialogListener dialogListener;
   private InterstitialView.PreDrawListener preDrawListener;
   private InterstitialView.ViewCallback viewCallback;

   public InterstitialAdPresenter(@NonNull final Activity activity, @NonNull AdModel adModel, String posId, String sourceTag, BackUrlInfo backUrlInfo, int displayStyle, UnifiedVivoInterstitialAdListener adListener, MediaListener mediaListener) {
      // Every listener is built before the fields it reads are assigned below. Apart from
      // preDrawListener, they are attached to the view only in showAd, so they never see those
      // fields unset.
      this.clickListener = new AdClickHelper.AdClickCallback() {
         @Override
         public void onOpenAdPage(AdModel adModel) {
            // Marks a relaunch so the next onResume consumes it and finishes the activity if the
            // video has already ended or closed.
            InterstitialAdPresenter.this.pendingRelaunch = true;
            InterstitialAdPresenter.this.openAdPage(false, 1);
         }

         @Override
         public boolean shouldOpenAdPage(AdModel adModel) {
            // Takes over the click only when no deep link was launched, app info exists, the ad
            // has an ad page, the app is not installed and the download mode is 1. Only then does
            // it open the ad page and return true.
            if (!InterstitialAdPresenter.this.adLaunched) {
               AppInfo appInfo = adModel.getAppInfo();
               if (appInfo != null && adModel.hasAdPage() && !AdJumpUtil.isAppInstalled(InterstitialAdPresenter.this.activity, appInfo.getPackageName()) && appInfo.getDownloadMode() == 1) {
                  InterstitialAdPresenter.this.pendingRelaunch = true;
                  InterstitialAdPresenter.this.openAdPage(false, 1);
                  return true;
               }
            }

            return false;
         }
      };
      this.clickable = true;
      this.viewCallback = new InterstitialView.ViewCallback() {
         @Override
         public void onVideoPrepared() {
         }

         @Override
         public void onVideoStart() {
            // With playState 0, exposure was already reported in showAd, so only the listener's
            // show callback fires here. With playState 2, onAdShown below reports it.
            if (InterstitialAdPresenter.this.playState == 0 && InterstitialAdPresenter.this.adListener != null) {
               InterstitialAdPresenter.this.adListener.onAdShow();
            }

            AdClickTracker.reportVideoStart(InterstitialAdPresenter.this.adModel, InterstitialAdPresenter.this.posId, InterstitialAdPresenter.this.sourceTag, String.valueOf(SdkInfo.VERSION_CODE));
            // The tracker's video-start report runs on every start, but the VIDEO_START event is
            // sent only for the first one.
            if (!InterstitialAdPresenter.this.videoStarted) {
               InterstitialAdPresenter.this.videoStarted = true;
               AdReporter.reportVideoEvent(InterstitialAdPresenter.this.adModel, ReportType.VIDEO_START, InterstitialAdPresenter.this.posId);
            }

            if (InterstitialAdPresenter.this.playState == 2) {
               InterstitialAdPresenter.this.onAdShown();
            }

            if (InterstitialAdPresenter.this.mediaListener != null) {
               InterstitialAdPresenter.this.mediaListener.onVideoStart();
            }

            // Marks the start time for the play-duration report and arms progressReady for the
            // playState 1 show check.
            InterstitialAdPresenter.this.interactTime = System.currentTimeMillis();
            InterstitialAdPresenter.this.progressReady = true;
         }

         @Override
         public void onAdClose() {
            // The first close of a non-clickable ad shows follow-up content instead of leaving.
            // For example, with no error and an ad page present, it sets adClosed and opens the
            // page with preload true and source 2; a second close then has adClosed set and takes
            // the else branch, which reports the close and finishes.
            if (!InterstitialAdPresenter.this.adClosed && !InterstitialAdPresenter.this.clickable) {
               // After a video error there is nothing to show, so the activity simply finishes;
               // onAdClose is not called on this path.
               if (InterstitialAdPresenter.this.finishPending) {
                  if (InterstitialAdPresenter.this.activity != null) {
                     InterstitialAdPresenter.this.activity.finish();
                  }

               } else {
                  InterstitialAdPresenter.this.adClosed = true;
                  if (InterstitialAdPresenter.this.adModel.hasAdPage()) {
                     InterstitialAdPresenter.this.pendingRelaunch = true;
                     InterstitialAdPresenter.this.openAdPage(true, 2);
                  } else {
                     // Without an ad page, the end card replaces the video. Progress, close and
                     // cancellation of any pending delayed exposure are reported at the current
                     // position.
                     InterstitialAdPresenter.this.renderAd();
                     AdClickTracker.reportVideoProgress(InterstitialAdPresenter.this.adModel, InterstitialAdPresenter.this.interstitialView.getCurrentPosition(), InterstitialAdPresenter.this.interstitialView.getDuration(), 0, InterstitialAdPresenter.this.posId, InterstitialAdPresenter.this.sourceTag);
                     AdClickTracker.reportVideoClose(InterstitialAdPresenter.this.adModel, InterstitialAdPresenter.this.posId, InterstitialAdPresenter.this.sourceTag, 1, InterstitialAdPresenter.this.interstitialView.getCurrentPosition(), 7, "", InterstitialAdPresenter.this.interstitialView.getMaterialStyle(), (String)null);
                     DelayTaskManager.getInstance().cancel(InterstitialAdPresenter.this.reportTimestamp);
                  }

               }
            } else {
               if (InterstitialAdPresenter.this.adListener != null) {
                  InterstitialAdPresenter.this.adListener.onAdClose();
               }

               AdClickTracker.reportAdClose(InterstitialAdPresenter.this.adModel, InterstitialAdPresenter.this.posId);
               if (InterstitialAdPresenter.this.activity != null) {
                  InterstitialAdPresenter.this.activity.finish();
               }

            }

            // Every close path ends by checking whether the play duration must be reported.
            InterstitialAdPresenter.this.reportPlayDuration(StringDecoder.decodeString(new byte[0], 156));
         }

         @Override
         public void onBufferingUpdate(int percent) {
         }

         @Override
         public void onClick(View adView, ClickInfo clickInfo, boolean isEndCard, boolean forceStartLanding) {
            // The feedback listener is registered on every click so the feedback dialog can be
            // shown from this model.
            FeedBackHelper.register(InterstitialAdPresenter.this.adModel, InterstitialAdPresenter.this.feedBackAnimListener);
            // The forced-landing path continues only when a listener exists and a deep link is
            // available, or while the interactive components are showing; otherwise the click is
            // dropped.
            if (forceStartLanding) {
               boolean deeplinkAvailable = AdCheckUtil.isDeepLinkAvailable(InterstitialAdPresenter.this.adModel);
               if (InterstitialAdPresenter.this.adListener == null || !deeplinkAvailable) {
                  if (!InterstitialAdPresenter.this.feedBackShowing) {
                     return;
                  }
               }

               // Marks the click as interactive with click trigger 3 and never as automatic.
               clickInfo.setAutoClick(false).setAutoOpen(false).setPosId(InterstitialAdPresenter.this.posId).setSourceTag(InterstitialAdPresenter.this.sourceTag).setBackUrlInfo(InterstitialAdPresenter.this.backUrlInfo).setScene(1).setDisplayStyle(InterstitialAdPresenter.this.displayStyle).setInteractFlag(1).setClickTrigger(3);
               InterstitialAdPresenter.this.pendingResult = AdClickHelper.handleClick(InterstitialAdPresenter.this.activity, InterstitialAdPresenter.this.adModel, clickInfo, InterstitialAdPresenter.this.clickListener);
               if (InterstitialAdPresenter.this.adListener != null) {
                  InterstitialAdPresenter.this.adListener.onAdClick();
               }
               InterstitialAdPresenter.this.reportClickEvent(clickInfo, false);
            } else {
               // The normal path needs the activity to handle the click, and it marks auto-open
               // when the trigger type is 2. The listener's onAdClick still fires even without an
               // activity.
               if (InterstitialAdPresenter.this.activity != null) {
                  clickInfo.setAutoClick(false).setAutoOpen(clickInfo.triggerType == 2).setPosId(InterstitialAdPresenter.this.posId).setSourceTag(InterstitialAdPresenter.this.sourceTag).setBackUrlInfo(InterstitialAdPresenter.this.backUrlInfo).setScene(1).setDisplayStyle(InterstitialAdPresenter.this.displayStyle);
                  InterstitialAdPresenter.this.pendingResult = AdClickHelper.handleClick(InterstitialAdPresenter.this.activity, InterstitialAdPresenter.this.adModel, clickInfo, InterstitialAdPresenter.this.clickListener);
                  InterstitialAdPresenter.this.reportClickEvent(clickInfo, isEndCard);
               }

               if (InterstitialAdPresenter.this.adListener != null) {
                  InterstitialAdPresenter.this.adListener.onAdClick();
               }

            }
         }

         @Override
         public void onVideoCompletion() {
            if (InterstitialAdPresenter.this.mediaListener != null) {
               InterstitialAdPresenter.this.mediaListener.onVideoCompletion();
            }

            // Reports progress at the full duration with the completed flag set to 1.
            AdClickTracker.reportVideoProgress(InterstitialAdPresenter.this.adModel, InterstitialAdPresenter.this.interstitialView.getDuration(), InterstitialAdPresenter.this.interstitialView.getDuration(), 1, InterstitialAdPresenter.this.posId, InterstitialAdPresenter.this.sourceTag);
            // Setting adClosed here sends any later close straight to the finishing branch.
            if (!InterstitialAdPresenter.this.adClosed) {
               InterstitialAdPresenter.this.adClosed = true;
               AdReporter.reportVideoEvent(InterstitialAdPresenter.this.adModel, ReportType.VIDEO_COMPLETE, InterstitialAdPresenter.this.posId);
            }

            // Completion goes on to the deep link, the ad page or the end card, chosen in
            // openLandingPage.
            InterstitialAdPresenter.this.openLandingPage();
            InterstitialAdPresenter.this.reportPlayDuration(XorDecoder.decodeXor(new byte[0], 72));
         }

         @Override
         public void onVideoPause() {
            if (InterstitialAdPresenter.this.mediaListener != null) {
               InterstitialAdPresenter.this.mediaListener.onVideoPause();
            }

         }

         @Override
         public void onVideoBufferStart() {
         }

         @Override
         public void onVideoError(int errorCode, int errorType, String errorInfo) {
            // One specific error text also marks shouldClose and moves on to the landing content.
            // Every error sets finishPending and is forwarded to the media listener with a
            // converted code.
            if (XorDecoder.decodeXor(new byte[0], 97).equals(errorInfo)) {
               InterstitialAdPresenter.this.shouldClose = true;
               InterstitialAdPresenter.this.openLandingPage();
            }

            AdClickTracker.reportVideoError(InterstitialAdPresenter.this.adModel, 1, InterstitialAdPresenter.this.posId, InterstitialAdPresenter.this.sourceTag);
            InterstitialAdPresenter.this.finishPending = true;
            if (InterstitialAdPresenter.this.mediaListener != null) {
               InterstitialAdPresenter.this.mediaListener.onVideoError(new VivoAdError(ErrorCodeText.convertCode(errorCode), errorInfo));
            }

            InterstitialAdPresenter.this.reportPlayDuration(XorDecoder.decodeXor(new byte[0], 244));
         }

         @Override
         public void onPositionUpdate(long position, long duration) {
            InterstitialAdPresenter.this.playPosition = position;
            // For playState 1, the show is reported on the first update with a positive position
            // after a start. Clearing progressReady keeps later updates from repeating it.
            if (InterstitialAdPresenter.this.playState == 1 && position > 0L && InterstitialAdPresenter.this.progressReady) {
               InterstitialAdPresenter.this.progressReady = false;
               InterstitialAdPresenter.this.onAdShown();
            }

         }

         @Override
         public void onVideoResume() {
            if (InterstitialAdPresenter.this.mediaListener != null) {
               InterstitialAdPresenter.this.mediaListener.onVideoPlay();
            }

         }

         @Override
         public void onProgress(final int percent) {
            if (InterstitialAdPresenter.this.interstitialView != null) {
               AdInteractiveConfig adInteractiveConfig = InterstitialAdPresenter.this.adModel.getInteractiveConfig();
               // Once the percent reaches the configured show progress, the components are shown
               // if they reported ready; otherwise an interactive report with status 2 is sent and
               // they are hidden. For example, with a threshold of 50 and ready components,
               // percent 50 shows them, and feedBackShowing blocks a second show on later
               // percents.
               if (adInteractiveConfig != null && percent >= adInteractiveConfig.getShowProgress() && InterstitialAdPresenter.this.interstitialView.getLightInteractiveComponents() != null && !InterstitialAdPresenter.this.feedBackShowing) {
                  if (InterstitialAdPresenter.this.interactiveReady) {
                     InterstitialAdPresenter.this.feedBackShowing = true;
                     InterstitialAdPresenter.this.interstitialView.showInteractiveComponents();
                     InterstitialAdPresenter.this.interstitialView.setInteractiveMode(true);
                  } else {
                     AdClickTracker.reportInteractive(InterstitialAdPresenter.this.adModel, InterstitialAdPresenter.this.posId, 2);
                     InterstitialAdPresenter.this.interstitialView.hideInteractiveComponents();
                  }

               }
            }
         }
      };
      this.feedBackAnimListener = new FeedBackListener() {
         @Override
         public void onFeedBack(FeedBackInfo feedBackInfo) {
            FeedBackHelper.showFeedBack(feedBackInfo, InterstitialAdPresenter.this.adModel, InterstitialAdPresenter.this.activity);
         }
      };
      this.dialogListener = new AdDialog.AdDialogListener() {
         @Override
         public void dismiss() {
            InterstitialAdPresenter.this.dialogShowing = false;
            if (InterstitialAdPresenter.this.interstitialView != null) {
               InterstitialAdPresenter.this.interstitialView.resume();
            }

         }

         @Override
         public void onShow() {
            InterstitialAdPresenter.this.dialogShowing = true;
            if (InterstitialAdPresenter.this.interstitialView != null) {
               InterstitialAdPresenter.this.interstitialView.pause();
            }

         }
      };
      this.lightComponentsListener = new LightInteractiveListener() {
         @Override
         public void onInteractClick(final int interactType, final ClickInfo clickInfo) {
            // Runs the click on the UI thread through UiThreadExecutor, since it reaches the view
            // and click handling.
            UiThreadExecutor.post(new SafeRunnable() {
               @Override
               public void safelyRun() {
                  int type;
                  int clickType;
                  // Interact type 1 maps to click trigger 3 and is passed on as an end-card click;
                  // every other type maps to trigger 2.
                  if (interactType == 1) {
                     type = 3;
                     clickType = type;
                  } else {
                     type = 2;
                     clickType = type;
                  }

                  if (InterstitialAdPresenter.this.viewCallback != null) {
                     // The click does not come from a touch on the ad, so the coordinates are set
                     // to the -999 placeholder and the slide values to 0 before it goes through
                     // the normal click path.
                     clickInfo.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setSlideAngle(0.0D).setSlideSpeed(0.0D).setClickTrigger(clickType).setInteractFlag(1);
                     InterstitialAdPresenter.this.viewCallback.onClick(InterstitialAdPresenter.this.interstitialView, clickInfo, interactType == 1, false);
                  }

               }
            });
         }

         @Override
         public void onInteractEnd() {
            if (InterstitialAdPresenter.this.interstitialView != null) {
               // The flag is cleared at once so that onProgress and onBackPressed see the
               // components as hidden before the posted hide runs.
               InterstitialAdPresenter.this.feedBackShowing = false;
               UiThreadExecutor.post(new SafeRunnable() {
                  @Override
                  public void safelyRun() {
                     if (InterstitialAdPresenter.this.interstitialView != null) {
                        InterstitialAdPresenter.this.interstitialView.hideInteractiveComponents();
                     }

                  }
               });
            }
         }

         @Override
         public void onInteractReady() {
            InterstitialAdPresenter.this.interactiveReady = true;
         }

         @Override
         public void onProgressChanged(int progress) {
         }
      };
      this.preDrawListener = new InterstitialView.PreDrawListener() {
         @Override
         public void onPreDraw() {
            // For playState 3, the show is reported when the view is about to draw.
            if (InterstitialAdPresenter.this.playState == 3) {
               InterstitialAdPresenter.this.onAdShown();
            }

         }
      };
      // The view exists from construction, so getView works before showAd; the pre-draw callback
      // is attached before any drawing.
      this.interstitialView = new InterstitialView(activity, posId);
      this.interstitialView.setOnPreDrawCallback(this.preDrawListener);
      this.adListener = adListener;
      this.mediaListener = mediaListener;
      this.activity = activity;
      this.adModel = adModel;
      this.posId = posId;
      this.sourceTag = sourceTag;
      this.backUrlInfo = backUrlInfo;
      this.displayStyle = displayStyle;
      if (adModel != null) {
         if (adModel.getVideoInfo() != null) {
            // Clickable only when flag 3 of the video flags equals 1; with no video info the
            // default of true stays.
            this.clickable = AdJumpUtil.getFlag(adModel.getVideoInfo().getFlags(), 3) == 1;
         }

         this.skipEnabled = adModel.isSkipEnabled();
      }

      // Must run after adModel is assigned, because it reads the model to set reportMode.
      this.checkAdInfo();
      // Stores the current paused value, which is always false here, in the config manager under a
      // fixed key.
      AdConfigManager.getInstance().putBoolean(XorDecoder.decodeXor(new byte[0], 209), this.paused);
   }

   private void setupDialog() {
      // getOpenTarget is called for its button text and also sets clickType as a side effect, so
      // clicks reported before this call send -1.
      this.interstitialView.initButton(this.getOpenTarget(), this.dialogListener, this.posId);
   }

   /**
    * Builds the end card from the model's title, description, image, icon and app data, and hands
    * everything to showEndCard.
    */
   private void renderAd() {
      int type = this.adModel.getAdType();
      String headline = AdFieldUtil.getTitle(this.adModel);
      String description = AdFieldUtil.getDescription(this.adModel);
      String imgoUrl = AdFieldUtil.getImageUrl(this.adModel);
      AppInfo appInfo = this.adModel.getAppInfo();
      this.adModel.getExtraAppInfo();
      String iconUrl = AdFieldUtil.getIconUrl(this.adModel);
      boolean hasEndCard = AdCheckUtil.hasEndCard(this.adModel);
      boolean multiTemplate = AdTypeUtil.isMultiTemplate(this.adModel);
      boolean lightInteractive = AdTypeUtil.isLightInteractive(this.adModel);
      boolean isLoadSvg = false;
      // When the icon URL ends with a particular suffix, the icon is not read from the disk cache;
      // iconBitmap stays null and the view gets only the URL.
      if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(XorDecoder.decodeXor(new byte[0], 63))) {
         isLoadSvg = true;
      }

      Bitmap iconBitmap = null;
      if (!isLoadSvg) {
         iconBitmap = DiskCache.getInstance().getBitmap(iconUrl);
      }

      Bitmap imageBitmap = DiskCache.getInstance().getBitmap(imgoUrl);
      // Falls back to a bundled asset when the main image is not in the disk cache.
      if (imageBitmap == null) {
         imageBitmap = BitmapUtil.loadAsset(this.activity, StringDecoder.decodeString(new byte[0], 172));
      }

      float score = -1.0F;
      String category = "";
      // Score and category are filled only for ad types 2 and 12 with app info; otherwise the view
      // gets -1 and an empty category.
      if ((type == 2 || type == 12) && appInfo != null) {
         score = appInfo.getScore();
         category = appInfo.getCategory();
      }

      this.interstitialView.showEndCard(imageBitmap, iconBitmap, headline, description, score, category, this.adModel, this.adModel.getAdLogo(), this.adModel.getAdText(), this.adModel.getTag(), hasEndCard, multiTemplate, lightInteractive, iconUrl);
   }

   private void checkAdInfo() {
      if (this.adModel != null) {
         int type = this.adModel.getAdType();
         String headline = AdFieldUtil.getTitle(this.adModel);
         String description = AdFieldUtil.getDescription(this.adModel);
         BaseAppInfo appInfo = this.adModel.getAppInfo();
         BaseAppInfo extraAppInfo = this.adModel.getExtraAppInfo();
         String buttonText = "";
         // Ad types 2 and 12, appointment ads and ads with an ad page use the app name as button
         // text. Type 8 uses the extra app's name, and any other type uses the source text. For
         // example, a type 8 ad without extra app info ends with empty text, so reportMode becomes
         // 0.
         if (type != 2 && !this.adModel.isAppointmentAd() && !this.adModel.hasAdPage() && type != 12) {
            if (type != 8) {
               buttonText = this.adModel.getSourceText();
            } else if (extraAppInfo != null) {
               buttonText = extraAppInfo.getName();
            }
         } else if (appInfo != null) {
            buttonText = appInfo.getName();
         }

         if (TextUtils.isEmpty(headline) || TextUtils.isEmpty(description) || TextUtils.isEmpty(buttonText)) {
            this.reportMode = 0;
         }

      }
   }

   /**
    * Notifies the listener, reports show start, then reports exposure either now or after the
    * video info's exposure delay, and finally notifies the native bridge.
    */
   private void onAdShown() {
      if (this.adListener != null) {
         this.adListener.onAdShow();
      }

      AdClickTracker.reportShowStart(this.adModel, this.reportMode, this.posId, this.sourceTag, String.valueOf(SdkInfo.VERSION_CODE), 1, this.interstitialView.getMaterialStyle(), Integer.MAX_VALUE, this.playState);
      AdVideoInfo adVideoInfo = this.adModel.getVideoInfo();
      // With a non-zero delay, the current time is stored as show and exposure time and also keys
      // the scheduled task. The task reads the presenter's fields only when it runs.
      if (adVideoInfo != null && adVideoInfo.getExposureDelay() != 0) {
         this.reportTimestamp = System.currentTimeMillis();
         this.adModel.setExposureTime(this.reportTimestamp);
         this.adModel.setShowTime(this.reportTimestamp);
         DelayTaskManager.getInstance().schedule(this.reportTimestamp, new SafeRunnable() {
            @Override
            public void safelyRun() {
               AdClickTracker.reportExposure(InterstitialAdPresenter.this.adModel, InterstitialAdPresenter.this.reportMode, InterstitialAdPresenter.this.posId, InterstitialAdPresenter.this.sourceTag, String.valueOf(SdkInfo.VERSION_CODE), 1, InterstitialAdPresenter.this.interstitialView.getMaterialStyle(), Integer.MAX_VALUE, InterstitialAdPresenter.this.playState);
               // The view's bounds come back as four values, which are passed in order to the
               // exposure report.
               int[] pos = ViewLocationUtil.getViewBounds(InterstitialAdPresenter.this.interstitialView);
               AdReporter.reportExposure(InterstitialAdPresenter.this.adModel, ReportType.EXPOSURE, pos[0], pos[1], pos[2], pos[3], InterstitialAdPresenter.this.posId);
            }
         }, adVideoInfo.getExposureDelay(), this.adModel);
      } else {
         AdClickTracker.reportExposure(this.adModel, this.reportMode, this.posId, this.sourceTag, String.valueOf(SdkInfo.VERSION_CODE), 1, this.interstitialView.getMaterialStyle(), Integer.MAX_VALUE, this.playState);
         int[] pos = ViewLocationUtil.getViewBounds(this.interstitialView);
         AdReporter.reportExposure(this.adModel, ReportType.EXPOSURE, pos[0], pos[1], pos[2], pos[3], this.posId);
      }

      NativeBridge.notifyAdShown();
   }

   public View getView() {
      return this.interstitialView;
   }

   public void showAd() {
      if (this.adModel != null && !this.initialized) {
         // Render style 42 is set on the model before binding so the view and reports see it.
         this.adModel.setRenderStyle(42);
         this.interstitialView.setLightComponentsListener(this.lightComponentsListener);
         this.interstitialView.setCallback(this.viewCallback);
         this.interstitialView.bindAd(this.adModel, this.skipEnabled);
         int templateId = 1;
         if (this.adModel.getVideoInfo() != null) {
            templateId = this.adModel.getVideoInfo().getTemplateId();
            // playState comes from the video's show timing; without video info it stays 0, so
            // exposure is reported right away below.
            this.playState = this.adModel.getVideoInfo().getShowTiming();
         }

         // Playback starts when the network type is 100 or the template is not 2. For example,
         // template 2 on any other network type shows a static image instead.
         if (NetworkUtils.getNetworkType(SdkManager.getInstance().getContext()) == 100 || templateId != 2) {
            this.interstitialView.startPlay();
         } else {
            this.interstitialView.showStaticImage();
         }

         // The button dialog and feedback setup need the ad already bound, so they run after
         // bindAd.
         this.setupDialog();
         this.bindFeedBackListeners();
         if (this.playState == 0) {
            this.reportAdExposure();
         }

         this.initialized = true;
      }

   }

   private void bindFeedBackListeners() {
      this.feedBackShowListener = new DialogInterface.OnShowListener() {
         @Override
         public void onShow(DialogInterface dialog) {
            if (InterstitialAdPresenter.this.interstitialView != null) {
               InterstitialAdPresenter.this.interstitialView.pause();
            }

            InterstitialAdPresenter.this.dialogShowing = true;
         }
      };
      this.feedBackDismissListener = new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            if (InterstitialAdPresenter.this.interstitialView != null) {
               InterstitialAdPresenter.this.interstitialView.resume();
            }

            InterstitialAdPresenter.this.dialogShowing = false;
         }
      };
      this.interstitialView.setFeedBackShowListener(this.feedBackShowListener);
      this.interstitialView.setFeedBackDismissListener(this.feedBackDismissListener);
      this.interstitialView.initFeedBack();
   }

   /**
    * Same delayed-or-immediate exposure as onAdShown, but it starts with a show-request report and
    * sends -1 instead of playState. It does not notify the listener or the native bridge.
    */
   private void reportAdExposure() {
      AdClickTracker.reportShowRequest(this.adModel, this.reportMode, this.posId, this.sourceTag, String.valueOf(SdkInfo.VERSION_CODE), 1, this.interstitialView.getMaterialStyle());
      AdVideoInfo adVideoInfo = this.adModel.getVideoInfo();
      if (adVideoInfo != null && adVideoInfo.getExposureDelay() != 0) {
         this.reportTimestamp = System.currentTimeMillis();
         this.adModel.setExposureTime(this.reportTimestamp);
         this.adModel.setShowTime(this.reportTimestamp);
         DelayTaskManager.getInstance().schedule(this.reportTimestamp, new SafeRunnable() {
            @Override
            public void safelyRun() {
               AdClickTracker.reportExposure(InterstitialAdPresenter.this.adModel, InterstitialAdPresenter.this.reportMode, InterstitialAdPresenter.this.posId, InterstitialAdPresenter.this.sourceTag, String.valueOf(SdkInfo.VERSION_CODE), 1, InterstitialAdPresenter.this.interstitialView.getMaterialStyle(), Integer.MAX_VALUE, -1);
               int[] pos = ViewLocationUtil.getViewBounds(InterstitialAdPresenter.this.interstitialView);
               AdReporter.reportExposure(InterstitialAdPresenter.this.adModel, ReportType.EXPOSURE, pos[0], pos[1], pos[2], pos[3], InterstitialAdPresenter.this.posId);
            }
         }, adVideoInfo.getExposureDelay(), this.adModel);
      } else {
         AdClickTracker.reportExposure(this.adModel, this.reportMode, this.posId, this.sourceTag, String.valueOf(SdkInfo.VERSION_CODE), 1, this.interstitialView.getMaterialStyle(), Integer.MAX_VALUE, -1);
         int[] pos = ViewLocationUtil.getViewBounds(this.interstitialView);
         AdReporter.reportExposure(this.adModel, ReportType.EXPOSURE, pos[0], pos[1], pos[2], pos[3], this.posId);
      }

   }

   /**
    * Always returns true, so back presses never go past the presenter. The first press while the
    * components are showing only hides them; otherwise the view handles it.
    */
   public boolean onBackPressed() {
      if (this.feedBackShowing) {
         this.feedBackShowing = false;
         this.interstitialView.hideInteractiveComponents();
         return true;
      } else {
         if (this.interstitialView != null) {
            this.interstitialView.handleBackPressed();
         }

         return true;
      }
   }

   public void onPause() {
      if (this.interstitialView != null) {
         this.interstitialView.pause();
      }

   }

   public void onDestroy() {
      // Cancels any delayed exposure still pending under reportTimestamp before the view is
      // released.
      DelayTaskManager.getInstance().cancel(this.reportTimestamp);
      if (this.interstitialView != null) {
         this.interstitialView.release();
      }

      // Only these flags are reset. reported, pendingRelaunch, finishPending and shouldClose keep
      // their values.
      this.paused = false;
      this.adClosed = false;
      this.initialized = false;
      this.adLaunched = false;
      FeedBackHelper.unregister(this.adModel);
   }

   public void onResume() {
      // A visible dialog keeps the video paused; that dialog's dismiss listener resumes it.
      if (this.interstitialView != null && !this.dialogShowing) {
         this.interstitialView.resume();
      }

      // After a return from a deep link or ad page, the relaunch mark is consumed. The ad closes
      // only if the video already ended or closed, or the specific error set shouldClose.
      if (this.adLaunched || this.pendingRelaunch) {
         this.pendingRelaunch = false;
         if (this.adClosed || this.shouldClose) {
            if (this.adListener != null) {
               this.adListener.onAdClose();
            }

            if (this.activity != null) {
               this.activity.finish();
            }
         }
      }

   }

   private void reportClickEvent(ClickInfo clickInfo, boolean isEnd) {
      // Two reports are sent: a raw click report with the touch coordinates, -999 placeholders and
      // the model's click area, then a tracker report carrying the click result and clickType.
      AdClickInfo adClickInfo = new AdClickInfo(this.adModel.getClickArea());
      adClickInfo.setRawX(clickInfo.rawX);
      adClickInfo.setRawY(clickInfo.rawY);
      AdReporter.reportClick(this.adModel, ReportType.ACTION, clickInfo.downX, clickInfo.downY, clickInfo.upX, clickInfo.upY, -999, -999, -999, -999, adClickInfo, this.posId, clickInfo.extraInfo);
      clickInfo.setClickResult(this.pendingResult).setPosId(this.posId).setSourceTag(this.sourceTag).setScene(1);
      AdClickTracker.reportClick(this.adModel, this.clickType, clickInfo, String.valueOf(SdkInfo.VERSION_CODE), isEnd, "", this.interstitialView.getMaterialStyle());
      // Marks the delayed exposure task keyed by reportTimestamp as clicked.
      DelayTaskManager.getInstance().markClicked(this.reportTimestamp);
   }

   // Picks the action text for the button and records the matching click type.
   private String getOpenTarget() {
      String target;
      // Mini-program, quick-app and H5 ads take priority over the app checks and use click type 3.
      if (this.adModel.isMiniProgramAd() || this.adModel.isQuickAppAd() || this.adModel.isH5Ad()) {
         target = XorDecoder.decodeXor(new byte[0], 240);
         this.clickType = 3;
         return target;
      }

      AppInfo appInfo = this.adModel.getAppInfo();
      if (appInfo != null) {
         // An appointment ad uses click type 2 when its appointment package is installed and 4
         // when it is not.
         if (this.adModel.isAppointmentAd()) {
            if (AdJumpUtil.isAppInstalled(this.activity, appInfo.getAppointmentPackage())) {
               target = XorDecoder.decodeXor(new byte[0], 111);
               this.clickType = 2;
            } else {
               target = StringDecoder.decodeString(new byte[0], 97);
               this.clickType = 4;
            }
         } else if (AdJumpUtil.isAppInstalled(this.activity, appInfo.getPackageName())) {
            OpenAppConfig openAppConfig = this.adModel.getOpenAppConfig();
            // An installed app uses click type 3 when the open-app mode is 1 and 2 otherwise.
            if (openAppConfig != null && 1 == openAppConfig.getMode()) {
               target = XorDecoder.decodeXor(new byte[0], 75);
               this.clickType = 3;
            } else {
               target = XorDecoder.decodeXor(new byte[0], 194);
               this.clickType = 2;
            }
         } else {
            target = XorDecoder.decodeXor(new byte[0], 113);
            AdVideoInfo adVideoInfo = this.adModel.getVideoInfo();
            // For an app that is not installed, a non-empty custom target from the video info
            // replaces the default text; the click type is 1 either way.
            if (AdFieldUtil.hasCustomTarget(adVideoInfo) && adVideoInfo != null) {
               String adPageTarget = adVideoInfo.getCustomTarget();
               if (!TextUtils.isEmpty(adPageTarget)) {
                  target = adPageTarget;
               }
            }

            this.clickType = 1;
         }
      } else {
         // With no app info at all, the default text is used with click type 3.
         target = StringDecoder.decodeString(new byte[0], 80);
         this.clickType = 3;
      }

      return target;
   }

   private void openLandingPage() {
      if (this.activity != null) {
         if (this.adModel != null) {
            // Without a deep link, the ad page opens if the ad has one, otherwise the end card is
            // rendered; both are skipped while a relaunch is pending. With a deep link, it is
            // opened, adLaunched is set for onResume, and the link is marked as opened.
            if (TextUtils.isEmpty(this.adModel.getDeepLinkUrl())) {
               if (!this.pendingRelaunch) {
                  if (this.adModel.hasAdPage()) {
                     this.pendingRelaunch = true;
                     this.openAdPage(true, 2);
                  } else {
                     this.renderAd();
                  }

               }
            } else {
               this.adLaunched = true;
               AdJumpUtil.openAd(this.activity, this.adModel, false, true, this.backUrlInfo, this.posId, -1, 1, this.displayStyle, false, "", -1, false, 2);
               DeepLinkInfo deepLinkInfo = this.adModel.getDeepLinkInfo();
               if (deepLinkInfo != null) {
                  deepLinkInfo.setOpened(true);
               }

            }
         }
      }
   }

   private void openAdPage(boolean isPreload, int isFrom) {
      String currentAdPageTarget = XorDecoder.decodeXor(new byte[0], 126);
      // The landing page is forced after an error or once the video is closed. The target text
      // changes only when the video closed without an error.
      boolean forceStartLanding = this.finishPending || this.adClosed;
      if (this.adClosed && !this.finishPending) {
         currentAdPageTarget = XorDecoder.decodeXor(new byte[0], 15);
      }

      // Falls back to position 0 when there is no view.
      int videoPosition = this.interstitialView == null ? 0 : this.interstitialView.getCurrentPosition();
      AdJumpUtil.openAd(this.activity, this.adModel, false, false, this.backUrlInfo, this.posId, -1, 1, this.displayStyle, forceStartLanding, currentAdPageTarget, videoPosition, isPreload, isFrom);
   }

   private void reportPlayDuration(String currentAdPageTarget) {
      // Playback seconds are rounded down and then incremented by one when an end card exists. For
      // example, a position of 15400 gives 15, then 16; with a max duration of 15, 16 > 15, so the
      // report is sent. A max duration of 0 never triggers it.
      int playPos = (int)(this.playPosition / 1000L);
      AdEndCard endCard = this.adModel.getEndCard();
      boolean needReport = false;
      if (endCard != null) {
         int maxAgreeNum = this.adModel.getEndCard().getMaxDuration();
         ++playPos;
         needReport = playPos > maxAgreeNum && maxAgreeNum != 0;
      }

      // Sent at most once per presenter, with the video start time, the current time and the
      // caller's page tag.
      if (!this.paused && needReport && !this.reported) {
         this.reported = true;
         AdReporter.reportPlayEvent(this.adModel, ReportType.ACTION, this.posId, 2, String.valueOf(playPos), String.valueOf(this.interactTime), String.valueOf(System.currentTimeMillis()), currentAdPageTarget, (String)null);
      }

   }
}
