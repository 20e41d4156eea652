/*
 * Builds a half-screen ad banner: an inner vertical layout holds an info view (icon, title,
 * description, score row) above a full-width install button, and one of the style setters can add
 * an ending-element view below them. Call order matters: construct, then optionally call one style
 * setter, then set the click listeners, then call render; refreshMiddleText may follow render. The
 * style setters set padding, background, gravity and mHalfBannerMode. That mode chooses the half
 * type that a one-shot pre-draw listener passes when it applies the e-commerce mark after attach.
 * dispatchTouchEvent stores the release coordinates, which onClick reports in an Analysis, and
 * onTouchEvent drops taps that moved vertically.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.video.video.HalfBannerInfoView;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.unified.base.view.EndingElementView4;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * 半屏横幅视图：上方为图标、标题、描述信息区，下方为下载按钮，可选追加底部元素区
 */
public class HalfBannerView extends LinearLayout implements View.OnClickListener, S1View {

  /**
   * Null until render stores it; the pre-draw listener passes it to the e-commerce mark, so a draw
   * before render passes null.
   */
  private ADItemData mADItemData;// 数据

  /**
   * Tag from render that is handed to whichever ending-element view exists in its setDataBg call.
   */
  private String mSourceAppend;

  private HalfBannerInfoView mHalfBannerInfoView;
  private BannerBtnAdInstallView mAdInstallView;

  private OnADWidgetItemClickListener mOnADWidgetClickListener; // 事件
  private LinearLayout mRootView;

  /**
   * Video title, or the app name when the element check passes; shown by the info view and also
   * passed to the e-commerce mark.
   */
  private String mTitleString;
  /**
   * Y of the latest ACTION_DOWN, compared against the ACTION_UP Y in onTouchEvent.
   */
  private float mDownY;
  /**
   * Created only by setStyle103 or setStyle3; render skips it while null.
   */
  private EndingElementView mEndingElementView;
  /**
   * Created only by setStyle2; render skips it while null.
   */
  private EndingElementView4 mEndingElementView4;
  /**
   * Marker that refreshMiddleText appends when absent and uses as the anchor for its colour spans.
   */
  private String rewardText = StringDecoder.decode(new byte[]{}, 128);
  /**
   * 1 makes the pre-draw listener pass HalfType.TOP and any other value passes LEFT; setStyle103
   * sets 2, setStyle2 and setStyle3 set 1.
   */
  private int mHalfBannerMode = 1;

  private String promptText = StringDecoder.decode(new byte[]{}, 242);
  private String actionText = ByteStringDecoder.decode(new byte[]{}, 37);
  private String hintText = ByteStringDecoder.decode(new byte[]{}, 250);

  public HalfBannerView(Context context) {
    this(context, null);
  }

  public HalfBannerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HalfBannerView(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Builds the enlarged install button with scroll-click off and adds it under the info view;
   * setStyle3 later edits these same margin params in place.
   */
  private void initADButton(LinearLayout rootView) {
    mAdInstallView = new BannerBtnAdInstallView(getContext());
    mAdInstallView.setBtnBigger();
    mAdInstallView.setScrollClcikEnable(false);
    LayoutParams layoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    layoutParams.topMargin = DensityUtils.dip2px(getContext(), 21.3f);
    layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 18);
    rootView.addView(mAdInstallView, layoutParams);
  }

  /**
   * Last ACTION_UP coordinates, local and raw, written by dispatchTouchEvent; all stay 0 until the
   * first release.
   */
  private int mX = 0;
  private int mY = 0;
  private int mRawX = 0;
  private int mRawY = 0;

  /**
   * Runs from every constructor, so the info view and button exist before any setter or render
   * call; the view registers itself as its own click listener.
   */
  private void initView() {
    setId(ViewUtils.generateViewId());
    setOnClickListener(this);
    mRootView = new LinearLayout(getContext());
    mRootView.setOrientation(VERTICAL);//布局上下结构

    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER_VERTICAL;
    mRootView.setLayoutParams(layoutParams);
    mRootView.setGravity(Gravity.CENTER_HORIZONTAL);
    addView(mRootView);

    mHalfBannerInfoView = new HalfBannerInfoView(getContext());
    mRootView.addView(mHalfBannerInfoView, new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    initADButton(mRootView);

  }

  /**
   * Records coordinates here, before children or onTouchEvent see the event, so they update even
   * when a child consumes the release; the return value is super's, unchanged.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_UP:
        mRawX = (int) ev.getRawX();
        mRawY = (int) ev.getRawY();
        mX = (int) ev.getX();
        mY = (int) ev.getY();
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Re-added on each attach; the listener removes itself on first pre-draw and detach removes it
    // too, so the mark is applied once per attach.
    getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
  }


  @Override
  public void onClick(View v) {
    if (mOnADWidgetClickListener != null) {

      // Reports the coordinates of the release that caused this click, tagged as a CLICK trigger.
      Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY,
          false,Constants.TriggerAction.CLICK).setNative(v);

      // 正常点击事件
      mOnADWidgetClickListener.onClick(v, analysis);

    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
  }

  public void setDialogListener(PrivacyPermissionDialog.OnDialogListener dialogListener) {

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Example: down at y=100 and up at y=101.5 gives 1.5 > 1, so the up is consumed and super
    // never fires the click; up at y=100.8 gives 0.8 and the click goes through.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mDownY = event.getY();
        break;
      case MotionEvent.ACTION_UP:
        float v = Math.abs(event.getY() - mDownY);
        if (v > 1) {
          // 按下与抬起位置有纵向位移时消费事件，不触发点击
          return true;
        }
        break;
    }
    return super.onTouchEvent(event);
  }

  /**
   * Acts only when the first click-reward style config has a non-empty award hint prefix;
   * otherwise the reward text is left untouched. The text gets three colours: [0, start), the two
   * characters at start, then the rest. Example: base length 10 and a marker appended at index 10
   * give spans 0–10, 10–12 and 12 to the end.
   */
  public void refreshMiddleText(ADItemData adItemData) {
    String originMiddleText = StringDecoder.decode(new byte[]{}, 228);
    if (adItemData.getAdConfig() != null) {
      if (adItemData.getAdConfig().getClickRewardStyleList() != null) {
        List<RetentionPopWinStyleConfig> clickRewardStyleList
            = adItemData.getAdConfig().getClickRewardStyleList();
        if (clickRewardStyleList != null && clickRewardStyleList.size() > 0) {
          RetentionPopWinStyleConfig retentionPopWinStyleConfig = clickRewardStyleList.get(0);
          if (retentionPopWinStyleConfig != null) {
            if (retentionPopWinStyleConfig.getAwardHintPrefix() != null
                && !retentionPopWinStyleConfig.getAwardHintPrefix().isEmpty()) {
              if (adItemData.getNormalAppInfo() != null && adItemData.getAdConfig() != null) {
                  String appPackage = adItemData.getNormalAppInfo().getAppPackage();
                  // When the app is already installed, the base text is swapped and the shared
                  // config object is changed in place (triggering behavior 10 and a new prefix),
                  // so later readers of that config see the new values.
                  if (CommonHelper.isAppInstalled(getContext(), appPackage)) {
                    originMiddleText = StringDecoder.decode(new byte[]{}, 233);
                    retentionPopWinStyleConfig.setTriggeringBehavior(10);
                    retentionPopWinStyleConfig.setAwardHintPrefix(StringDecoder.decode(new byte[]{}, 246));
                  }
              }

              // Appending guarantees indexOf finds the marker, so startIndex is -1 only if the
              // original text did not contain it and the append somehow failed.
              if (!originMiddleText.contains(rewardText)) {
                originMiddleText = originMiddleText + rewardText;
              }
              SpannableStringBuilder spannableString =
                  new SpannableStringBuilder(originMiddleText);
              int startIndex = originMiddleText.indexOf(rewardText);
              if (startIndex != -1) {

                spannableString.setSpan(new ForegroundColorSpan(
                        Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 232))), 0,
                    startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(
                        Color.parseColor(StringDecoder.decode(new byte[]{}, 169))), startIndex,
                    startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(
                        Color.parseColor(StringDecoder.decode(new byte[]{}, 193))), startIndex + 2,
                    originMiddleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mHalfBannerInfoView.showRewardText(spannableString);
              }
            }
          }
        }
      }
    }

  }

  /**
   * Removes itself before working so it runs once, and returns true so the current frame still
   * draws.
   */
  private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
    @Override
    public boolean onPreDraw() {
      HalfBannerView.this.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
      ADECommerceMarkUtils.setECommerceMark(getContext(),
              mADItemData, mHalfBannerInfoView.getTvTitle(), mTitleString,
              mAdInstallView, HalfBannerView.this, mHalfBannerMode == 1 ? DynamicUtil.HalfType.TOP :
              DynamicUtil.HalfType.LEFT, 2);
      return true;
    }
  };

  /**
   * A null video returns before any view is filled, but the item data and source tag are already
   * stored.
   */
  public void render(@NonNull ADItemData itemData, String sourceAppend) {
    mADItemData = itemData;
    mSourceAppend = sourceAppend;

    Video video = mADItemData.getVideo();
    if (video == null) {
      return;
    }
    mTitleString = video.getTitle();
    if (FiveElementCheckUtil.shouldShowElement(mADItemData)) {
      NormalAppInfo normalAppInfo = mADItemData.getNormalAppInfo();
      if(normalAppInfo != null) {
        mTitleString = normalAppInfo.getName();
      }
    }
    String descString = video.getDesc();
    // The return value is discarded.
    video.getPreviewImgUrl();

    Bitmap bitmap = null;
    // -1 means no score was read; unless app info supplies another value, the score row is hidden
    // below.
    float score = -1;
    String count = "";
    long appSize = 0;

    NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();


    String iconUrl = AdItemDataUtil.getIconUrl(itemData);

    // Icons whose URL has the checked suffix load asynchronously as animated data; all others come
    // synchronously from MaterialHelper. On the async path the bitmap stays null and setIcon(null)
    // runs first, until the posted callback calls setIconGif.
    if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder.decode(new byte[]{}, 29))) {
      VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
        @Override
        public void onSuccess(String url, final byte[] gifBytes, final File file) {
          super.onSuccess(url, gifBytes, file);
          // Posts to the view so setIconGif runs on the UI thread, whatever thread the loader
          // callback uses.
          HalfBannerView.this.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
              mHalfBannerInfoView.setIconGif(gifBytes, file);
            }
          });
        }
      });
    } else {
      bitmap = MaterialHelper.from().getBitmap(iconUrl);
    }

    mHalfBannerInfoView.setIcon(bitmap);
    mHalfBannerInfoView.setTitle(mTitleString);
    mHalfBannerInfoView.setDesc(descString);

    if (normalAppInfo != null) {
      score = normalAppInfo.getScore();
      count = normalAppInfo.getDownloadCount();
      appSize = normalAppInfo.getSize();
    }
    // The check runs again with the same data; when it fails the extra elements are hidden
    // entirely instead of only the score row.
    if (FiveElementCheckUtil.shouldShowElement(mADItemData)) {
      if (score == -1) {
        mHalfBannerInfoView.setLlScoreState(false);
      } else {
        mHalfBannerInfoView.setLlScoreState(true);
        mHalfBannerInfoView.setScore(score);
        mHalfBannerInfoView.setDownloadCount(count);
        mHalfBannerInfoView.setAppSize(appSize);
      }
    } else {
      mHalfBannerInfoView.hideSixElement();
    }
    setDownloadBtn(mADItemData);

    // Ending views exist only if a style setter ran before render; a setter called after render
    // leaves its view without data.
    if (mEndingElementView != null) {
      mEndingElementView.setDataBg(mADItemData, true, mSourceAppend);
    }
    if (mEndingElementView4 != null) {
      mEndingElementView4.setDataBg(mADItemData, true, mSourceAppend);
    }

  }

  /**
   * The whole-view tap, through onClick, and the icon share this listener.
   */
  public void setBgClick(OnADWidgetItemClickListener clickListener) {
    mOnADWidgetClickListener = clickListener;
    if (mHalfBannerInfoView != null) {
      mHalfBannerInfoView.setIconClick(clickListener);
    }
  }

  /**
   * The button reports to its own listener, separate from the background and icon listener.
   */
  public void setBtnClick(OnADWidgetItemClickListener clickListener) {
    if (mAdInstallView != null) {
      mAdInstallView.setOnAWClickListener(clickListener);
    }
  }

  public void setDownloadBtn(ADItemData itemData) {
    if (mAdInstallView != null) {
      mAdInstallView.setText(itemData);
    }
  }

  /**
   * Each call adds another ending view, so call it at most once. It sets mode 2 (LEFT half type),
   * bottom gravity, 23.3dp side and 16dp bottom padding, and a single-line description capped at
   * 247dp with an end ellipsis.
   */
  public void setStyle103() {
    mEndingElementView = new EndingElementView(getContext());

    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    layoutParams.topMargin = DensityUtils.dip2px(getContext(), 18);

    mRootView.addView(mEndingElementView, layoutParams);

    mHalfBannerMode = 2;
    mRootView.setGravity(Gravity.BOTTOM);
    setBackground(DynamicUtil.
        getGradientTopLeftTopBottomDrawable(getContext(), 16,
            StringDecoder.decode(new byte[]{}, 108)));

    int paddingLR = DensityUtils.dip2px(getContext(), 23.3F);
    int paddingBottom = DensityUtils.dip2px(getContext(), 16);
    mRootView.setPadding(paddingLR, 0, paddingLR, paddingBottom);

    TextView descView = mHalfBannerInfoView.getDescView();
    if (descView != null) {
      descView.setMaxWidth(DensityUtils.dip2px(getContext(), 247));
      descView.setEllipsize(TextUtils.TruncateAt.END);
      descView.setSingleLine();
    }
    mEndingElementView.setRewardHalfBannerStyle103();
  }

  /**
   * Adds an EndingElementView4 with no margin, keeps mode 1, and uses the widest padding: 46.3dp
   * sides, 29.6dp top, 16dp bottom. The description is left multi-line.
   */
  public void setStyle2() {
    mEndingElementView4 = new EndingElementView4(getContext());

    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);

    mRootView.addView(mEndingElementView4, layoutParams);

    mHalfBannerMode = 1;
    mRootView.setGravity(Gravity.BOTTOM);
    setBackground(DynamicUtil.getGradientTopLeftTopRightDrawable(getContext(), 16,
        ByteStringDecoder.decode(new byte[]{}, 27)));
    int paddingLR = DensityUtils.dip2px(getContext(), 46.3F);
    int paddingTop = DensityUtils.dip2px(getContext(), 29.6F);
    int paddingBottom = DensityUtils.dip2px(getContext(), 16);

    mRootView.setPadding(paddingLR, paddingTop, paddingLR, paddingBottom);

  }

  /**
   * Like setStyle103 but keeps mode 1, uses 30dp side and 18dp bottom padding, and tightens the
   * button margins from 21.3/18dp to 17/14dp.
   */
  public void setStyle3() {
    mEndingElementView = new EndingElementView(getContext());

    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);

    mRootView.addView(mEndingElementView, layoutParams);

    mHalfBannerMode = 1;
    mRootView.setGravity(Gravity.BOTTOM);
    setBackground(DynamicUtil.getGradientTopLeftTopRightDrawable(getContext(), 16,
        ByteStringDecoder.decode(new byte[]{}, 114)));
    int paddingLR = DensityUtils.dip2px(getContext(), 30);
    int paddingBottom = DensityUtils.dip2px(getContext(), 18);
    mRootView.setPadding(paddingLR, 0, paddingLR, paddingBottom);

    // The cast holds because initADButton gave the button LinearLayout.LayoutParams; editing them
    // in place takes effect on the button's next layout pass.
    LayoutParams btnLayoutParams = (LayoutParams) mAdInstallView.getLayoutParams();
    btnLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 17);
    btnLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 14);
    TextView descView = mHalfBannerInfoView.getDescView();
    if (descView != null) {
      descView.setMaxLines(1);
      descView.setEllipsize(TextUtils.TruncateAt.END);
      descView.setSingleLine();
    }
    mEndingElementView.setRewardHalfBannerStyle3();
  }

}
