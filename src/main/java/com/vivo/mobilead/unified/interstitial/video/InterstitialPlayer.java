package com.vivo.mobilead.unified.interstitial.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fy.cjyxlm.vivo.R;
import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.reward.web.LightComponentsWebView;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Full screen player of an interstitial video ad: the video, a close button, the ad's bottom banner,
 * its feedback tag, an end card once the video is over and, when the ad has one, its light interactive
 * page. What happens goes to the {@link InterstitialMediaCallback}.
 */
public class InterstitialPlayer extends FrameLayout {

    /**
     * What the player tells its owner: the video's events, clicks, the close and each second played.
     */
    public interface InterstitialMediaCallback extends IMediaCallback {
        void onAdClick(View view, Analysis analysis, boolean isCardClick, boolean isVideoArea);

        void onAdClose();

        /**
         * @param leftSecond seconds the video has played
         */
        void timeTick(int leftSecond);
    }

    private final Activity activity;
    private final String sourceAppend;
    private final HalfScreenVideoView videoView;
    private final TextView closeView;
    private InterstitialMediaCallback callback;
    private ADItemData adItemData;
    private LightComponentsListener lightComponentsListener;
    private LightComponentsWebView lightComponentsWebView;
    private DialogInterface.OnShowListener feedbackShowListener;
    private DialogInterface.OnDismissListener feedbackDismissListener;
    private View previewView;
    private View bottomBanner;
    private View endView;
    private boolean interceptAction = false;
    private int lastTick = -1;
    private int rawX, rawY, x, y;

    public InterstitialPlayer(Activity activity, String sourceAppend) {
        super(activity);
        this.activity = activity;
        this.sourceAppend = sourceAppend;
        setBackgroundColor(Color.BLACK);

        videoView = new HalfScreenVideoView(activity);
        videoView.setMute(false);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setMediaCallback(new IMediaCallback() {
            @Override
            public void onRenderedFirstFrame() {
                if (callback != null) {
                    callback.onRenderedFirstFrame();
                }
            }

            @Override
            public void onVideoCompletion() {
                if (callback != null) {
                    callback.onVideoCompletion();
                }
            }

            @Override
            public void netWorkReceiver(int state) {
                if (callback != null) {
                    callback.netWorkReceiver(state);
                }
            }

            @Override
            public void onVideoPause() {
                if (callback != null) {
                    callback.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (callback != null) {
                    callback.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                if (callback != null) {
                    callback.onVideoStart();
                }
            }

            @Override
            public void onVideoPrepared() {
                if (callback != null) {
                    callback.onVideoPrepared();
                }
            }

            @Override
            public void onProgress(long progress, long playTimes) {
                if (callback == null) {
                    return;
                }
                callback.onProgress(progress, playTimes);
                int second = (int) (progress / 1000);
                if (second != lastTick) {
                    lastTick = second;
                    callback.timeTick(second);
                }
            }

            @Override
            public void onVideoError(int what, int extra, String playerInfo) {
                if (callback != null) {
                    callback.onVideoError(what, extra, playerInfo);
                }
            }
        });
        videoView.setOnAdWidgetClickListener(new com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (callback != null && !interceptAction) {
                    callback.onAdClick(view, analysis, false, true);
                }
            }
        });

        closeView = new TextView(activity);
        closeView.setText("\u2715");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x80000000);
        closeView.setGravity(Gravity.CENTER);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });
        LayoutParams closeParams = new LayoutParams(DensityUtils.dip2px(getContext(), 32), DensityUtils.dip2px(getContext(), 32));
        closeParams.gravity = Gravity.TOP | Gravity.END;
        closeParams.topMargin = DensityUtils.dip2px(getContext(), 16);
        closeParams.rightMargin = DensityUtils.dip2px(getContext(), 16);
        addView(closeView, closeParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    private Analysis clickAnalysis(int btnClickArea) {
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.defaultInit(rawX, rawY, x, y, btnClickArea == 2, Constants.TriggerAction.CLICK);
        } catch (Throwable ignored) {
        }
        analysis.setBtnClickArea(btnClickArea);
        return analysis;
    }

    public void setData(ADItemData adItemData) {
        this.adItemData = adItemData;
        if (adItemData != null && adItemData.getStyleData() != null
                && !TextUtils.isEmpty(adItemData.getStyleData().getH5WidgetUrl())) {
            lightComponentsWebView = new LightComponentsWebView(activity);
            lightComponentsWebView.setData(adItemData, sourceAppend);
            lightComponentsWebView.setLightComponentsListener(lightComponentsListener);
            lightComponentsWebView.setVisibility(GONE);
            lightComponentsWebView.loadUrl(adItemData.getStyleData().getH5WidgetUrl());
            addView(lightComponentsWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            closeView.bringToFront();
        }
    }

    public void setCallback(InterstitialMediaCallback callback) {
        this.callback = callback;
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.lightComponentsListener = listener;
        if (lightComponentsWebView != null) {
            lightComponentsWebView.setLightComponentsListener(listener);
        }
    }

    public void setFeedBackShowListener(DialogInterface.OnShowListener listener) {
        this.feedbackShowListener = listener;
    }

    public void setFeedBackDismissListener(DialogInterface.OnDismissListener listener) {
        this.feedbackDismissListener = listener;
    }

    /**
     * Starts the video at once.
     */
    public void start() {
        if (previewView != null) {
            removeView(previewView);
            previewView = null;
        }
        if (adItemData != null) {
            videoView.setData(adItemData, sourceAppend, null);
        }
    }

    /**
     * Shows the video's preview picture with a play button; the video starts when the user taps it.
     */
    public void showPreViews() {
        FrameLayout preview = new FrameLayout(activity);
        preview.setBackgroundColor(Color.BLACK);
        if (adItemData != null && adItemData.getVideo() != null) {
            Bitmap bitmap = MaterialHelper.from().getBitmap(adItemData.getVideo().getPreviewImgUrl());
            if (bitmap != null) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageBitmap(bitmap);
                preview.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        TextView play = new TextView(activity);
        play.setText("\u25B6");
        play.setTextSize(40);
        play.setTextColor(Color.WHITE);
        LayoutParams playParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playParams.gravity = Gravity.CENTER;
        preview.addView(play, playParams);
        preview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        previewView = preview;
        addView(preview, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the ad's name and its button along the bottom.
     */
    public void showBottomBanner(String buttonText, final PrivacyPermissionDialog.OnDialogListener dialogListener,
                                 String sourceAppend) {
        if (bottomBanner != null) {
            removeView(bottomBanner);
        }
        LinearLayout banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setBackgroundColor(0xCC222222);
        banner.setPadding(DensityUtils.dip2px(getContext(), 12), DensityUtils.dip2px(getContext(), 8), DensityUtils.dip2px(getContext(), 12), DensityUtils.dip2px(getContext(), 8));
        TextView title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        if (adItemData != null && adItemData.getVideo() != null) {
            title.setText(adItemData.getVideo().getTitle());
        }
        banner.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(activity);
        button.setText(buttonText);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF1E88E5);
        button.setPadding(DensityUtils.dip2px(getContext(), 12), DensityUtils.dip2px(getContext(), 6), DensityUtils.dip2px(getContext(), 12), DensityUtils.dip2px(getContext(), 6));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && !interceptAction) {
                    callback.onAdClick(v, clickAnalysis(2), false, false);
                }
            }
        });
        banner.addView(button);
        banner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && !interceptAction) {
                    callback.onAdClick(v, clickAnalysis(1), false, false);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        bottomBanner = banner;
        addView(banner, params);
        closeView.bringToFront();
    }

    /**
     * Shows the end card over the finished video.
     */
    public void showEndView(Bitmap background, Bitmap icon, String title, String desc, float rate, String downloadCount,
                            ADItemData itemData, String adLogo, String adText, String tag, final boolean isClickable,
                            boolean isAutoDownload, boolean isAutoBtnDownload, String iconPath) {
        if (endView != null) {
            removeView(endView);
        }
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(0xEE000000);
        if (background != null) {
            ImageView bg = new ImageView(activity);
            bg.setImageBitmap(background);
            bg.setAdjustViewBounds(true);
            card.addView(bg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (icon != null) {
            ImageView iconView = new ImageView(activity);
            iconView.setImageBitmap(icon);
            card.addView(iconView, new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 56), DensityUtils.dip2px(getContext(), 56)));
        }
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        card.addView(titleView);
        TextView descView = new TextView(activity);
        descView.setText(desc);
        descView.setTextColor(Color.LTGRAY);
        card.addView(descView);
        if (rate > 0) {
            TextView rateView = new TextView(activity);
            rateView.setText(String.valueOf(rate) + (TextUtils.isEmpty(downloadCount) ? "" : "  " + downloadCount));
            rateView.setTextColor(Color.YELLOW);
            card.addView(rateView);
        }
        if (!TextUtils.isEmpty(adText) || !TextUtils.isEmpty(tag)) {
            TextView tagView = new TextView(activity);
            tagView.setText((adText == null ? "" : adText) + (tag == null ? "" : " " + tag));
            tagView.setTextColor(Color.GRAY);
            card.addView(tagView);
        }
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && isClickable) {
                    callback.onAdClick(v, clickAnalysis(1), true, false);
                }
            }
        });
        endView = card;
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView.bringToFront();
    }

    /**
     * Shows the "ad" tag; tapping it opens the feedback dialog.
     */
    public void showFeedbackTagNew() {
        TextView tagView = new TextView(activity);
        tagView.setText(R.string.ad_tag);
        tagView.setTextColor(Color.WHITE);
        tagView.setBackgroundColor(0x80000000);
        tagView.setPadding(DensityUtils.dip2px(getContext(), 6), DensityUtils.dip2px(getContext(), 2), DensityUtils.dip2px(getContext(), 6), DensityUtils.dip2px(getContext(), 2));
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new FeedBackDialog.Builder(activity)
                        .setSourceAppend(sourceAppend)
                        .setAdItemData(adItemData)
                        .setShowListener(feedbackShowListener)
                        .setDismissListener(feedbackDismissListener)
                        .showFeedback();
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.topMargin = DensityUtils.dip2px(getContext(), 16);
        params.leftMargin = DensityUtils.dip2px(getContext(), 16);
        addView(tagView, params);
    }

    public LightComponentsWebView getLightInteractiveComponents() {
        return lightComponentsWebView;
    }

    public void showLightComponentsWebView() {
        if (lightComponentsWebView != null) {
            lightComponentsWebView.setVisibility(VISIBLE);
            lightComponentsWebView.bringToFront();
            closeView.bringToFront();
        }
    }

    public void destroyLightComponentsWebView() {
        if (lightComponentsWebView != null) {
            removeView(lightComponentsWebView);
            lightComponentsWebView.destroy();
            lightComponentsWebView = null;
        }
        interceptAction = false;
    }

    /**
     * While the light interactive page is up, clicks on the video and banner do nothing.
     */
    public void interceptAction(boolean intercept) {
        this.interceptAction = intercept;
    }

    public void showBackPressedToast() {
        Toast.makeText(activity, R.string.ad_back_pressed_hint, Toast.LENGTH_SHORT).show();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Material style of the ad, as the reports name it.
     */
    public int getMaterialStyle() {
        return adItemData == null ? 0 : adItemData.getMaterialType();
    }

    public void onPause() {
        videoView.pause();
        if (lightComponentsWebView != null) {
            lightComponentsWebView.onPause();
        }
    }

    public void onResume() {
        videoView.resume();
        if (lightComponentsWebView != null) {
            lightComponentsWebView.onResume();
        }
    }

    public void onDestroy() {
        videoView.release();
        destroyLightComponentsWebView();
    }
}
