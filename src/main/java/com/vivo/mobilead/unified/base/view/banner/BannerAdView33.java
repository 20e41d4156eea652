/*
 * Builds and renders one banner ad view on top of the base banner class. render stores the ad item
 * and calls initView to rebuild the shared child views. It then chooses one of four layouts: app
 * details with version, size, developer and privacy rows; app details with score and download
 * count; a blurred full-image card; or a plain text card. It then adds the close button,
 * optionally swaps the action and close buttons for configured hot areas, and attaches feedback.
 * Every layout reuses the title, description, avatar and action-button fields, so initView must
 * run before any render method.
 */
package com.vivo.mobilead.unified.base.view.banner;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.DeployHotView;
import com.vivo.ad.view.GifView;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BtnDeployHotView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * The three constructors all chain to the three-argument form, so building from code or from
 * inflation ends in the same super call. No children exist until render is called.
 */
public class BannerAdView33 extends BaseBannerAdView implements S8View {

  /**
   * Action button shown inside mClickDeployWrapper. Its click listener is removed when a complete
   * click hot area takes over its clicks.
   */
  private BtnAdInstallView adInstallView;
  /**
   * App icon, 60 dp square. loadGif fills it, and a tap on it is reported as a background click,
   * not a button click.
   */
  private AdGifView ivAvatar;
  private ImageView ivStar;
  private ImageView ivDownload;
  private TextView tvTitle;
  private TextView tvScore;
  private TextView tvDownloadCount;
  private TextView tvDesc;
  private String hintText = StringDecoder.decode(new byte[]{}, 134);
  private String captionText = StringDecoder.decode(new byte[]{}, 233);
  private String labelText = ByteStringDecoder.decode(new byte[]{}, 237);
  private TextView tvVersion; //版本号
  private TextView tvDeveloper; //开发者名称
  private TextView tvAppSize; //app 文件大小
  private ImageView ivClose;
  private ADItemData adItemData;
  private PrivacyAndPermission privacyAndPermission;
  private RelativeLayout rootView;
  /**
   * Click hot area from the latest renderDeployClickView. It is kept so a later call can remove it
   * before adding a new one.
   */
  private BtnDeployHotView mClickHotAreaView;
  /**
   * mClickDeployWrapper is created in initView and pinned to the right, and the center columns are
   * laid out LEFT_OF its id. mDeployCloseWrapper is created fresh in updateCloseBtn on each
   * render.
   */
  private RelativeLayout mDeployCloseWrapper, mClickDeployWrapper;
  private DeployHotView mCloseHotAreaView;

  /**
   * Shared by the action button and the click hot area. It forwards the Analysis supplied by the
   * widget, together with the ad item stored by the latest render.
   */
  private final OnADWidgetItemClickListener mOnADWidgetClickListener = new OnADWidgetItemClickListener() {
    @Override
    public void onClick(View view, Analysis analysis) {
      if (mBannerClickListener != null) {
        mBannerClickListener.onBtnClick(adItemData, analysis);
      }
    }
  };

  /**
   * Used by both the close icon and the close hot area, so either one reports the same close
   * event.
   */
  private final OnClickListener mOnCloseClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mBannerClickListener != null) {
        mBannerClickListener.onCloseClick();
      }
    }
  };

  public BannerAdView33(Context context) {
    this(context, null);
  }

  public BannerAdView33(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BannerAdView33(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Returns a new bitmap of the same size in which only a rounded rectangle of the source is
   * visible and the corners are transparent. roundPx is a radius in pixels, and the callers pass
   * the dip2px value of 16 dp.
   */
  private Bitmap bitmapRound(Bitmap bitmap, float roundPx) {
    // ARGB_4444 keeps an alpha channel for the transparent corners, at lower color depth than
    // ARGB_8888.
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
        Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(output);
    final Paint paint = new Paint();
    paint.setAntiAlias(true);
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);
    // Clearing to fully transparent means pixels outside the rounded mask stay transparent.
    canvas.drawARGB(0, 0, 0, 0);
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
    // With SRC_IN, the source bitmap is kept only where the rounded rectangle drawn just before
    // left alpha, which cuts off the corners.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rectF, paint);
    return output;
  }

  /**
   * A null info or an empty count gives the fallback text. Otherwise the decoded suffix is
   * appended to the raw count string.
   */
  private String getDownloadCount(NormalAppInfo info) {
    if (info != null && !TextUtils.isEmpty(info.getDownloadCount())) {
      return ((info.getDownloadCount() + ByteStringDecoder.decode(new byte[]{}, 101)));
    } else {
      return ByteStringDecoder.decode(new byte[]{}, 183);
    }
  }

  /**
   * Clears every child and rebuilds the shared views, so each render starts from scratch. The
   * style overrides applied by an earlier renderAppViewSelf do not carry over.
   */
  private void initView(Context context) {
    removeAllViews();
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mBannerClickListener != null) {
          Analysis analysis = new Analysis();
          // If building the detailed Analysis throws, the plain new Analysis is still sent, so the
          // background click is reported either way. The coordinates are fields inherited from the
          // base class.
          try {
            analysis = Analysis.defaultInit(
                rawX,
                rawY, x, y, false, Constants.TriggerAction.CLICK)
                .setStoreParam(NativeManager.from().handlerJump(view))
                .setArea(NativeManager.from().getArea(view));
          } catch (Throwable throwable) {
          }
          mBannerClickListener.onBgClick(adItemData, analysis);
        }
      }
    });
    int radius = 16;
    Drawable dynamicDrawable = DynamicUtil.getDynamicDrawable(
        getContext(),
        radius,
        StringDecoder.decode(new byte[]{}, 190));
    // Default rounded background. renderAppViewSelf may replace it later with a blurred image.
    setBackground(dynamicDrawable);

    // Worked sizes: a 60 dp icon plus 14 dp top and bottom margins takes 88 dp, which fits the 90
    // dp from getDefaultHeight.
    ivAvatar = new AdGifView(context, DensityUtils.dip2px(context, 15));
    int width = DensityUtils.dip2px(context, 60);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
    int margin = DensityUtils.dip2px(context, 14);
    int leftMargin = DensityUtils.dip2px(context, 15);
    lp.leftMargin = leftMargin;
    lp.topMargin = margin;
    lp.bottomMargin = margin;
    ivAvatar.setLayoutParams(lp);
    // A generated id is needed because the center columns use RIGHT_OF this view.
    ivAvatar.setId(ViewUtils.generateViewId());
    ivAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
    ivAvatar.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
      @Override
      public void onClick(View view, Analysis analysis) {
        if (mBannerClickListener != null) {
          mBannerClickListener.onBgClick(adItemData, analysis);
        }
      }
    });

    tvTitle = new TextView(context);
    int size = 16;
    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    tvTitle.setTextColor(Color.BLACK);
    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
    // Single line with an end ellipsis, so long titles are cut instead of wrapping into the rows
    // below.
    tvTitle.setSingleLine();
    tvTitle.setEllipsize(TextUtils.TruncateAt.END);

    // Star icon before the score, 8 by 9 dp with a 3 dp gap on its right.
    ivStar = new ImageView(context);
    LinearLayout.LayoutParams starLp = new LinearLayout.LayoutParams(
        DensityUtils.dip2px(context, 8),
        DensityUtils.dip2px(context, 9));
    starLp.rightMargin = DensityUtils.dip2px(context, 3);
    ivStar.setImageDrawable(AssetsTool
        .getDrawable(context, ByteStringDecoder.decode(new byte[]{}, 185)));
    ivStar.setScaleType(ImageView.ScaleType.FIT_XY);
    ivStar.setLayoutParams(starLp);

    tvScore = new TextView(context);
    tvScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    tvScore.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 249)));
    tvScore.setSingleLine();
    tvScore.setIncludeFontPadding(false);

    tvDownloadCount = new TextView(context);
    tvDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    tvDownloadCount.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 228)));
    tvDownloadCount.setSingleLine();
    // The alpha stacks on top of the parsed text color.
    tvDownloadCount.setAlpha(0.7f);
    tvDownloadCount.setIncludeFontPadding(false);

    ivDownload = new ImageView(context);
    ivDownload.setImageDrawable(
        AssetsTool.getDrawable(
            context,
            StringDecoder.decode(new byte[]{}, 77)));
    // Small download icon placed after the download count, with a 4.3 dp gap on its left.
    LinearLayout.LayoutParams ivDownloadParams = new LinearLayout.LayoutParams(
        DensityUtils.dip2px(context, 7.42f),
        DensityUtils.dip2px(context, 7.4f));
    ivDownloadParams.leftMargin = DensityUtils.dip2px(context, 4.3f);
    ivDownload.setScaleType(ImageView.ScaleType.FIT_XY);
    ivDownload.setLayoutParams(ivDownloadParams);

    // Description line, half transparent. renderAppViewSelf sets it back to fully opaque.
    tvDesc = new TextView(context);
    int desSize = 12;
    tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, desSize);
    tvDesc.setTextColor(Color.BLACK);
    tvDesc.setAlpha(0.5f);
    tvDesc.setSingleLine();
    tvDesc.setEllipsize(TextUtils.TruncateAt.END);

    tvVersion = new TextView(context);
    tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, desSize);
    tvVersion.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 131)));
    tvVersion.setSingleLine();
    tvVersion.setAlpha(0.5f);

    tvAppSize = new TextView(context);
    tvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, desSize);
    tvAppSize.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 132)));
    tvAppSize.setSingleLine();
    tvAppSize.setAlpha(0.5f);

    // Developer name in 9 dp text. renderAppViewHasFive gives it weight 1 so it takes the leftover
    // width and ellipsizes.
    tvDeveloper = new TextView(context);
    tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
    tvDeveloper.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 41)));
    tvDeveloper.setSingleLine();
    tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);

    mClickDeployWrapper = new RelativeLayout(getContext());
    // The wrapper spans the full height at the right edge and the button is centered inside it.
    // renderAppViewSelf and renderWebView re-add it with wrap-content params instead.
    RelativeLayout.LayoutParams deployWrapLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    adInstallView = new BtnAdInstallView(context);
    RelativeLayout.LayoutParams btnInstallLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    btnInstallLP.addRule(RelativeLayout.CENTER_VERTICAL);
    adInstallView.setLayoutParams(btnInstallLP);
    // The generated id is what the center columns' LEFT_OF rules refer to.
    mClickDeployWrapper.setId(ViewUtils.generateViewId());
    deployWrapLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    deployWrapLP.addRule(RelativeLayout.CENTER_VERTICAL);
    deployWrapLP.rightMargin = DensityUtils.dip2px(context, 15);
    mClickDeployWrapper.setLayoutParams(deployWrapLP);
    mClickDeployWrapper.addView(adInstallView);
    // Default click path for the button. renderDeployClickView sets it to null when a complete hot
    // area is added.
    adInstallView.setOnAWClickListener(mOnADWidgetClickListener);
  }

  /**
   * Two callbacks handle the two result kinds. A plain bitmap is set directly. Bytes plus a file
   * are decoded as a GIF with a rounded overlay color. Both are posted so the view is updated on
   * the UI thread.
   */
  private void loadGif(final GifView gifView, String url) {
    VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
      @Override
      public void onSuccess(String path, Bitmap bitmap) {
        post(new SafeRunnable() {
          @Override
          public void safelyRun() {
            if (gifView != null) {
              gifView.setImageBitmap(bitmap);
            }
          }
        });
      }

      @Override
      public void onSuccess(String path, final byte[] bytes, final File file) {
        post(new SafeRunnable() {
          @Override
          public void safelyRun() {
            if (gifView != null) {
              gifView.setGifRoundWithOverlayColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 71)));
              gifView.decode(bytes, file);
            }
          }
        });
      }
    });
  }

  /**
   * App layout with avatar, center column and action button. The column holds the title, then a
   * row with star, score, divider, download count and icon, then the description.
   */
  private void renderAppView(ADItemData itemData) {
    Context context = getContext();
    rootView = new RelativeLayout(context);
    // rootView is given the default banner size, which sets the room the center column gets
    // between the avatar and the button.
    addView(rootView, getDefaultWidth(), getDefaultHeight());
    LinearLayout centerLayout = new LinearLayout(context);
    centerLayout.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams centerLayoutLP = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    int spLeftMargin = 10;
    centerLayoutLP.leftMargin = DensityUtils.dip2px(context, spLeftMargin);
    int spRightMargin = 11;
    centerLayoutLP.rightMargin = DensityUtils.dip2px(context, spRightMargin);
    centerLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
    // Using both RIGHT_OF the avatar and LEFT_OF the button wrapper limits the column width, so
    // the title ellipsizes instead of running under the button.
    centerLayoutLP.addRule(RelativeLayout.RIGHT_OF, ivAvatar.getId());
    centerLayoutLP.addRule(RelativeLayout.LEFT_OF, mClickDeployWrapper.getId());

    LinearLayout layout = new LinearLayout(context);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.addView(ivStar);
    layout.addView(tvScore);
    View line = new View(context);
    LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
        DensityUtils.dip2px(context, 1),
        DensityUtils.dip2px(context, 8));
    lineLp.leftMargin = DensityUtils.dip2px(context, 7);
    lineLp.rightMargin = DensityUtils.dip2px(context, 7);
    lineLp.topMargin = DensityUtils.dip2px(context, 0.33f);
    line.setLayoutParams(lineLp);
    line.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 41)));
    line.setAlpha(0.7f);
    layout.addView(line);
    layout.addView(tvDownloadCount);
    layout.addView(ivDownload);

    centerLayout.addView(tvTitle);
    int margin = 4;
    int topMargin = DensityUtils.dip2px(context, margin);
    LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lpLayout.topMargin = topMargin;
    centerLayout.addView(layout, lpLayout);
    LinearLayout.LayoutParams lpDesc = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    lpDesc.topMargin = topMargin;
    centerLayout.addView(tvDesc, lpDesc);
    // All three views must be children of rootView for the id-based rules to resolve, which is why
    // the avatar and wrapper are added here.
    rootView.addView(ivAvatar);
    rootView.addView(centerLayout, centerLayoutLP);
    rootView.addView(mClickDeployWrapper);
    loadGif(ivAvatar, AdDataUtil.getIconUrl(itemData));
    AdMaterial adMaterial = itemData.getAdMaterial();
    if (adMaterial != null) {
      // The title is set only when material exists. Otherwise tvTitle stays empty.
      ADECommerceMarkUtils.setECommerceTextView(getContext(), itemData, tvTitle, adMaterial.getTitle());
    }
    NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
    if (normalAppInfo != null) {
      // Appointment ads, and ads without app info, hide the whole score row. Only other app ads
      // fill in the score and download count.
      if (itemData.isAppointmentAd()) {
        layout.setVisibility(GONE);
      } else {
        // Concatenating with an empty string turns the score into text.
        tvScore.setText(normalAppInfo.getScore() + "");
        tvDownloadCount.setText(getDownloadCount(normalAppInfo));
      }
    } else {
      layout.setVisibility(GONE);
    }
    tvDesc.setText(getSummary(itemData));

    adInstallView.clear();
    adInstallView.setBtnMiddle();
    adInstallView.setText(itemData);
  }

  /**
   * App layout when the element check passes. The center column shows the title, a version and
   * size row, and a developer row with the privacy and permission control. The title comes from
   * the app name, not the material title.
   */
  private void renderAppViewHasFive(ADItemData data) {
    Context context = getContext();
    rootView = new RelativeLayout(context);
    addView(rootView, getDefaultWidth(), getDefaultHeight());
    LinearLayout centerLayout = new LinearLayout(context);
    centerLayout.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams centerLayoutLP = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    centerLayoutLP.leftMargin = DensityUtils.dip2px(context, 10);
    centerLayoutLP.rightMargin = DensityUtils.dip2px(context, 11);
    centerLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
    centerLayoutLP.addRule(RelativeLayout.RIGHT_OF, ivAvatar.getId());
    centerLayoutLP.addRule(RelativeLayout.LEFT_OF, mClickDeployWrapper.getId());

    //版本号 app包名大小
    LinearLayout layout = new LinearLayout(context);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.addView(tvVersion);
    View line = new View(context);
    LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
        DensityUtils.dip2px(context, 1),
        DensityUtils.dip2px(context, 10));
    lineLp.leftMargin = DensityUtils.dip2px(context, 7);
    lineLp.rightMargin = DensityUtils.dip2px(context, 7);
    line.setLayoutParams(lineLp);
    line.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 233)));
    layout.addView(line);
    layout.addView(tvAppSize);

    //开发者名称 运营权限管理
    LinearLayout layoutApp = new LinearLayout(context);
    layoutApp.setOrientation(LinearLayout.HORIZONTAL);
    layoutApp.setGravity(Gravity.CENTER_VERTICAL);
    //开发者名称
    LinearLayout.LayoutParams layoutAppParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Weight 1 makes the developer name take the space the divider and privacy control leave, so a
    // long name is ellipsized first.
    layoutAppParams.weight = 1;
    layoutApp.addView(tvDeveloper, layoutAppParams);

    //分割线
    View lineTwo = new View(context);
    int sWidth = 1;
    int leftMargin = 4;
    LinearLayout.LayoutParams lineTwoLp = new LinearLayout.LayoutParams(
        DensityUtils.dip2px(context, sWidth),
        DensityUtils.dip2px(context, 8));
    int dip2px = DensityUtils.dip2px(context, leftMargin);
    lineTwoLp.leftMargin =dip2px;
    lineTwoLp.rightMargin =dip2px;
    lineTwoLp.weight = 0;
    int sColor = 133;
    lineTwo.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, sColor)));
    layoutApp.addView(lineTwo, lineTwoLp);

    //运营权限
    LinearLayout.LayoutParams layoutPpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutPpParams.weight = 0;
    // The privacy control is built here, not in initView, and setAdItemData is called at the end
    // for every ad, even when the version row is hidden.
    privacyAndPermission = new PrivacyAndPermission(getContext());
    privacyAndPermission.updatePrivacy(Color.parseColor(StringDecoder.decode(new byte[]{}, 68)), 9);
    privacyAndPermission.setId(ViewUtils.generateViewId());
    layoutApp.addView(privacyAndPermission, layoutPpParams);

    centerLayout.addView(tvTitle);
    int topMargin = DensityUtils.dip2px(context, 4);
    LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lpLayout.topMargin = topMargin;
    centerLayout.addView(layout, lpLayout);

    LinearLayout.LayoutParams lpPp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lpPp.topMargin = topMargin;
    centerLayout.addView(layoutApp, lpPp);
    rootView.addView(ivAvatar);
    rootView.addView(centerLayout, centerLayoutLP);
    rootView.addView(mClickDeployWrapper);
    loadGif(ivAvatar, AdDataUtil.getIconUrl(data));
    NormalAppInfo normalAppInfo = data.getNormalAppInfo();
    if (null != normalAppInfo) {
      // For appointment ads the title, version, size and developer texts are never set. Only the
      // version row is hidden, and the developer row stays visible.
      if (data.isAppointmentAd()) {
        layout.setVisibility(GONE);
      } else {
        if (!TextUtils.isEmpty(normalAppInfo.getVersionName())) {
          String VERSION_PREFIX = StringDecoder.decode(new byte[]{}, 144);
          String versionName = VERSION_PREFIX + normalAppInfo.getVersionName();
          // The combined prefix and version is cut to at most 8 characters. For example, a
          // 12-character result keeps only its first 8.
          String spVersionName = versionName.length() > 8 ? versionName.substring(0, 8) : versionName;
          tvVersion.setText(spVersionName);
        }
        // Integer division by 1024 drops the remainder, and any result of 0 or below is shown as
        // 1. For example, a size of 500 shows 1, and 2097152 shows 2048.
        long size = normalAppInfo.getSize() / 1024;
        int sAppSize = (int) size;
        if (sAppSize <= 0) {
          sAppSize = 1;
        }
        tvAppSize.setText(sAppSize + StringDecoder.decode(new byte[]{}, 132));
        tvDeveloper.setText(normalAppInfo.getDeveloper());
        ADECommerceMarkUtils.setECommerceTextView(getContext(), data, tvTitle, normalAppInfo.getName());
      }
    } else {
      layout.setVisibility(GONE);
    }
    privacyAndPermission.setAdItemData(data, mSourceAppend);
    adInstallView.clear();
    adInstallView.setBtnMiddle();
    adInstallView.setText(data);
  }

  /**
   * Image card. A frame with a decoded drawable background holds a 52 dp tall row with white
   * shadowed title and description and the action button. When the first image URL has a bitmap
   * from MaterialHelper, the row shows that bitmap and the whole view gets a blurred, rounded copy
   * as its background.
   */
  private void renderAppViewSelf(final ADItemData itemData) {
    final Context context = getContext();

    FrameLayout layout = new FrameLayout(context);
    FrameLayout.LayoutParams framelayoutLp = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
    layout.setBackground(DynamicUtil.getDynamicDrawable(context, 16.0f,
        StringDecoder.decode(new byte[]{}, 143)));
    addView(layout, framelayoutLp);

    rootView = new RelativeLayout(context);
    LinearLayout centerLayout = new LinearLayout(context);
    centerLayout.setOrientation(LinearLayout.VERTICAL);

    // These style changes only affect this render, because initView creates new text views each
    // time.
    tvTitle.setTextColor(Color.WHITE);
    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
    tvTitle.setShadowLayer(4, 0, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, 167)));

    tvDesc.setTextColor(Color.WHITE);
    tvDesc.setTypeface(Typeface.DEFAULT_BOLD);
    tvDesc.setShadowLayer(4, 0, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, 64)));
    tvDesc.setAlpha(1);

    centerLayout.addView(tvTitle);
    centerLayout.addView(tvDesc);

    RelativeLayout.LayoutParams centerLayoutLP = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    centerLayoutLP.leftMargin = DensityUtils.dip2px(context, 24);
    int margin = 27;
    centerLayoutLP.topMargin = DensityUtils.dip2px(context, margin);
    centerLayoutLP.bottomMargin = DensityUtils.dip2px(context, margin);
    centerLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
    centerLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    centerLayoutLP.addRule(RelativeLayout.LEFT_OF, mClickDeployWrapper.getId());
    rootView.addView(centerLayout, centerLayoutLP);

    RelativeLayout.LayoutParams deployWrapLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    deployWrapLP.addRule(RelativeLayout.CENTER_VERTICAL);
    deployWrapLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    deployWrapLP.rightMargin = DensityUtils.dip2px(context, 15);
    // Adding with new params replaces the full-height params from initView, so the button wrapper
    // only wraps its content here.
    rootView.addView(mClickDeployWrapper, deployWrapLP);
    adInstallView.clear();
    adInstallView.setBtnMiddle();
    adInstallView.setText(itemData);
    AdMaterial adMaterial = itemData.getAdMaterial();
    if (adMaterial != null) {
      ADECommerceMarkUtils.setECommerceTextView(getContext(), itemData, tvTitle, adMaterial.getTitle());
      List<String> imageUrlList = adMaterial.getImageUrls();
      // Only the first image URL is used. If no bitmap is returned for it, the card keeps the
      // backgrounds already set and no blur runs.
      if (imageUrlList != null && !imageUrlList.isEmpty()) {
        String url = imageUrlList.get(0);
        final Bitmap bitmap = MaterialHelper.from().getBitmap(url);
        if (bitmap != null) {
          rootView.setBackground(new BitmapDrawable(bitmap));
          // Center-cropping to the banner size makes the blurred background match this view's
          // dimensions.
          final Bitmap tempBitmap = Fastblur.centerCrop(bitmap, getDefaultWidth(), getDefaultHeight());

          // Both outcomes are posted so the background is set on the UI thread. If the blur fails,
          // the unblurred crop is rounded and used instead, so the view still gets an image
          // background.
          Fastblur.fastBlur(tempBitmap, 1.0f, 50, new Fastblur.FastBlurListener() {
            @Override
            public void onReady(final Bitmap blurBitmap) {
              post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                  Bitmap roundBitmap = bitmapRound(blurBitmap, DensityUtils.dip2px(context, 16f));
                  setBackground(new BitmapDrawable(roundBitmap));
                }
              });
            }

            @Override
            public void onError() {
              post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                  Bitmap roundBitmap = bitmapRound(tempBitmap, DensityUtils.dip2px(context, 16f));
                  setBackground(new BitmapDrawable(roundBitmap));
                }
              });
            }
          });

        }
      }
    }
    tvDesc.setText(getSummary(itemData));

    // The 52 dp row is centered vertically inside the 90 dp frame.
    FrameLayout.LayoutParams lpNativeRootView = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 52f));
    lpNativeRootView.gravity = (Gravity.CENTER_VERTICAL);
    layout.addView(rootView, lpNativeRootView);
  }

  /**
   * Runs only when the ad has deploy click info. The button restyles itself from that info. If the
   * hot area is complete, a hot area view is added over the wrapper and the button's own listener
   * is cleared, so each tap is reported once, through the hot area.
   */
  private void renderDeployClickView(final ADItemData adItemData) {
    DeployClickBtnInfo.DeployBtnInfo deployBtnInfo = adItemData.getDeployClickBtn();
    if (deployBtnInfo != null) {
      // Removing the previous hot area first avoids stacking two of them in the wrapper.
      if (mClickHotAreaView != null) {
        mClickDeployWrapper.removeView(mClickHotAreaView);
      }
      adInstallView.renderDeployClickView(adItemData, 1);
      if (deployBtnInfo.isHotAreaComplete()) {
        mClickHotAreaView = new BtnDeployHotView(getContext());
        adInstallView.setOnAWClickListener(null);
        mClickHotAreaView.setOnADWidgetClickListener(mOnADWidgetClickListener);
        mClickHotAreaView.setDataToView(deployBtnInfo);
        mClickDeployWrapper.addView(mClickHotAreaView);
      }
    }
  }

  /**
   * Reads ivClose and mDeployCloseWrapper, so updateCloseBtn must already have run. The icon is
   * resized from the deploy info, with 16 passed as the default, and centered in its wrapper.
   */
  private void renderDeployCloseView(final ADItemData adItemData) {
    DeployClickBtnInfo.DeployBtnInfo deployBtnInfo = adItemData.getDeployCloseBtnInfo();
    if (deployBtnInfo != null) {
      mCloseHotAreaView = new DeployHotView(getContext());
      ViewGroup.LayoutParams params = ivClose.getLayoutParams();
      ivClose.setScaleType(ImageView.ScaleType.FIT_XY);
      // The instanceof check guards the cast. When the params are of another type, the icon keeps
      // its 16 dp size and position.
      if (params instanceof RelativeLayout.LayoutParams) {
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout.LayoutParams) params).width = deployBtnInfo.getWidth(getContext(), 16);
        ((RelativeLayout.LayoutParams) params).height = deployBtnInfo.getHeight(getContext(), 16);
        ivClose.setLayoutParams(params);
      }
      // With a complete hot area, only the hot area handles close taps. The icon's listener is
      // removed so one tap cannot report twice.
      if (deployBtnInfo.isHotAreaComplete()) {
        ivClose.setOnClickListener(null);
        mCloseHotAreaView.setDataToView(deployBtnInfo);
        mCloseHotAreaView.setOnClickListener(mOnCloseClickListener);
        mDeployCloseWrapper.addView(mCloseHotAreaView);
      }
    }
  }

  /**
   * Text-only layout for ads with no image URLs. It shows title, description and the action button
   * over the default background from initView.
   */
  private void renderWebView(ADItemData itemData) {

    Context context = getContext();
    rootView = new RelativeLayout(context);
    addView(rootView, getDefaultWidth(), getDefaultHeight());
    LinearLayout centerLayout = new LinearLayout(context);
    centerLayout.setOrientation(LinearLayout.VERTICAL);
    centerLayout.addView(tvTitle);
    centerLayout.addView(tvDesc);

    RelativeLayout.LayoutParams centerLayoutLP = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    centerLayoutLP.leftMargin = DensityUtils.dip2px(context, 24);
    int margin = 27;
    centerLayoutLP.topMargin = DensityUtils.dip2px(context, margin);
    centerLayoutLP.bottomMargin = DensityUtils.dip2px(context, margin);
    centerLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
    centerLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    centerLayoutLP.addRule(RelativeLayout.LEFT_OF, mClickDeployWrapper.getId());
    rootView.addView(centerLayout, centerLayoutLP);
    RelativeLayout.LayoutParams deployWrapLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    deployWrapLP.addRule(RelativeLayout.CENTER_VERTICAL);
    deployWrapLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    deployWrapLP.rightMargin = DensityUtils.dip2px(context, 15);
    rootView.addView(mClickDeployWrapper, deployWrapLP);
    AdMaterial adMaterial = itemData.getAdMaterial();
    if (adMaterial != null) {
      ADECommerceMarkUtils.setECommerceTextView(getContext(), itemData, tvTitle, adMaterial.getTitle());
    }
    tvDesc.setText(getSummary(itemData));
    adInstallView.clear();
    adInstallView.setBtnMiddle();
    adInstallView.setText(itemData);
  }

  /**
   * Fixed at 90 dp converted to pixels.
   */
  @Override
  public int getDefaultHeight() {
    int defaultHeight = 90;
    return DensityUtils.dip2px(getContext(), defaultHeight);
  }

  /**
   * The smaller of 360 dp and the shorter screen side, minus 15 dp on each side. For example, at a
   * density factor of 3 on a 1080 by 2400 screen: min(1080, 1080) minus 90 gives 990 px.
   */
  @Override
  public int getDefaultWidth() {
    int maxWidth = 360;
    int margin = 15;
    return Math.min(DensityUtils.dip2px(getContext(), maxWidth),
        Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight())) - DensityUtils.dip2px(getContext(), margin) * 2;
  }

  /**
   * itemData must not be null, since it is dereferenced at once. The offset argument is not read
   * here.
   */
  @Override
  public void render(ADItemData itemData, int offset) {
    this.adItemData = itemData;
    initView(getContext());
    // App, rpk and appointment ads use an app layout. The element check then decides between the
    // version and developer rows and the score row.
    if (itemData.isAppAd() || itemData.isRpkAd() || itemData.isAppointmentAd()) {
      if (FiveElementCheckUtil.shouldShowElement(itemData)) {
        // Exists 5 required elements.
        renderAppViewHasFive(itemData);
      } else {
        renderAppView(itemData);
      }
    } else {
      AdMaterial adMaterial = itemData.getAdMaterial();
      // Counts as having no images when the material is null, its URL list is null, or the list is
      // empty.
      boolean noImageUrls = adMaterial == null ||
          adMaterial.getImageUrls() == null ||
          adMaterial.getImageUrls().size() <= 0;
      if (noImageUrls) {
        renderWebView(itemData);
      } else {
        renderAppViewSelf(itemData);
      }
    }

    //update close btn
    updateCloseBtn();
    renderDeployClickView(itemData);
    renderDeployCloseView(itemData);
    // Cleared before setFeedBackView so the feedback view is set up for this render's ad.
    feedBackView = null;
    setFeedBackView(this, itemData);
  }

  /**
   * Creates a 16 dp close icon in its own wrapper and adds that wrapper last, 8 dp from the left
   * and 2.33 dp from the top. Being added last, it is drawn above the layout views added before
   * it.
   */
  private void updateCloseBtn() {
    mDeployCloseWrapper = new RelativeLayout(getContext());
    ivClose = new ImageView(getContext());
    FrameLayout.LayoutParams lpClose = new FrameLayout.LayoutParams(
        DensityUtils.dip2px(getContext(), 16),
        DensityUtils.dip2px(getContext(), 16));
    ivClose.setLayoutParams(lpClose);
    ivClose.setImageDrawable(AssetsTool.getDrawable(getContext(), ByteStringDecoder.decode(new byte[]{}, 2)));
    ivClose.setOnClickListener(mOnCloseClickListener);
    {
      FrameLayout.LayoutParams lpW = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT);
      int margin = 8;
      lpW.leftMargin = DensityUtils.dip2px(getContext(), margin);
      lpW.topMargin = DensityUtils.dip2px(getContext(), 2.33f);
      mDeployCloseWrapper.addView(ivClose);
      addView(mDeployCloseWrapper, lpW);
    }
  }
}
