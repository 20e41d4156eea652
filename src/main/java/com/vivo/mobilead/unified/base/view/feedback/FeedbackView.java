/*
 * Builds the shared pieces of feedback-style ad views on top of AdImageBaseView: an ad tag row
 * with an optional info icon, an app info row with rating, source and size, a strip of developer,
 * version and three underlined links, and image loading into an AdImageView. renderAd must run
 * first, because it fills the static dimension fields that later builders such as
 * createActionLinks and createAppInfoRow read. Those fields are shared by every instance, so the
 * latest render's sizeScale applies to all of them. Each of the three links stores its index in
 * selectedChoice and then calls showDialog, which opens an AdDialog for currentAd at that choice.
 * A tag click opens the ad info dialog, and an info icon click forwards to infoClickListener.
 */
package com.vivo.mobilead.unified.base.view.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.info.AdInfoDialogBuilder;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdOrientationLayout;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.clickable.CollapsibleAdLayout;
import com.vivo.mobilead.unified.base.view.clickable.ExpandableAdLayout;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.image.loader.ImageLoaderHolder;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

/**
 * 基类融合带反馈样式的View
 */
public abstract class FeedbackView extends AdImageBaseView {
    /**
     * Most recent dialog created by showDialog; each call replaces it with a new AdDialog.
     */
    private AdDialog feedbackDialog;
    /**
     * Index of the last link tapped in createActionLinks (0, 1 or 2), which showDialog passes to
     * AdDialog.show.
     */
    private int selectedChoice;

    public FeedbackView(Context context) {

        super(context);
    }

    public FeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pixel sizes shared by every FeedbackView instance. They stay 0 until renderAd runs, and each
     * later renderAd overwrites them using that view's sizeScale.
     */
    public static int dimen3dp;
    public static int dimen4dp;
    public static int dimen5dp;
    public static int dimen6dp;
    public static int dimen8dp;
    public static int dimen867dp;
    public static int dimen10dp;
    public static int dimen12dp;
    public static int dimen13dp;
    public static int dimen37dp;
    public static int dimen44dp;
    public static int dimen50dp;
    public static int dimen53dp;
    public static int dimen60dp;
    public static int dimen66dp;
    public static int dimen71dp;
    public static int dimen98dp;
    public static int dimen100dp;
    public static int dimen144dp;
    public static int dimen212dp;
    public static int dimen783dp;

    @Override
    public void renderAd(AdModel adModel, AdParams adParams) {
        // Each value is the dp amount times sizeScale, converted to pixels; with sizeScale 1.5,
        // dimen4dp is dp2px of 6dp. Subclasses that override renderAd rely on this running before
        // their builders read the fields.
        dimen3dp = DisplayUtils.dp2px(viewContext, 3 * sizeScale);
        dimen4dp = DisplayUtils.dp2px(viewContext, 4 * sizeScale);
        dimen5dp = DisplayUtils.dp2px(viewContext, 5 * sizeScale);
        dimen6dp = DisplayUtils.dp2px(viewContext, 6 * sizeScale);
        dimen8dp = DisplayUtils.dp2px(viewContext, 8 * sizeScale);
        dimen867dp = DisplayUtils.dp2px(viewContext, 8.67f * sizeScale);
        dimen10dp = DisplayUtils.dp2px(viewContext, 10 * sizeScale);
        dimen12dp = DisplayUtils.dp2px(viewContext, 12 * sizeScale);
        dimen13dp = DisplayUtils.dp2px(viewContext, 13 * sizeScale);
        int dimen16dp = DisplayUtils.dp2px(viewContext, 16 * sizeScale);
        dimen37dp = DisplayUtils.dp2px(viewContext, 37 * sizeScale);
        dimen44dp = DisplayUtils.dp2px(viewContext, 44 * sizeScale);
        dimen50dp = DisplayUtils.dp2px(viewContext, 50 * sizeScale);
        dimen53dp = DisplayUtils.dp2px(viewContext, 53 * sizeScale);
        dimen60dp = DisplayUtils.dp2px(viewContext, 60 * sizeScale);
        dimen66dp = DisplayUtils.dp2px(viewContext, 66 * sizeScale);
        dimen71dp = DisplayUtils.dp2px(viewContext, 71 * sizeScale);
        dimen98dp = DisplayUtils.dp2px(viewContext, 98 * sizeScale);
        dimen100dp = DisplayUtils.dp2px(viewContext, 100 * sizeScale);
        dimen144dp = DisplayUtils.dp2px(viewContext, 144 * sizeScale);
        dimen212dp = DisplayUtils.dp2px(viewContext, 212 * sizeScale);
        dimen783dp = DisplayUtils.dp2px(viewContext, 783 * sizeScale);
    }


    /**
     * Passes null radii so buildTagRow falls back to createTagView, which subclasses may override.
     */
    public LinearLayout createTagRow(final AdModel adModel, final AdParams adParams, boolean showInfoButton) {
        return buildTagRow(adModel, adParams, showInfoButton, null);
    }

    /**
     * When r is non-empty it goes to GradientDrawable.setCornerRadii, which expects eight values:
     * an x and a y radius for each corner, starting top-left and going clockwise.
     */
    public LinearLayout buildTagRow(final AdModel adModel, final AdParams adParams, boolean showInfoButton,  float[] r) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The tag height is a fixed 15dp and does not scale with sizeScale, unlike the info button
        // margins below.
        LinearLayout.LayoutParams tagViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(viewContext,
                15));
        tagViewLp.gravity = Gravity.CENTER;
        // Null or empty radii use createTagView, which gives 4dp corners on all sides.
        linearLayout.addView(r == null || r.length == 0 ? createTagView(adModel, adParams) : buildTagView(adModel
                , adParams, r), tagViewLp);
        if (showInfoButton) {
            int dimen7dp = DisplayUtils.dp2px(getContext(), 7 * sizeScale);
            // This local shadows the static dimen13dp and is computed from 13.67dp, so the right
            // margin differs slightly from the static field.
            int dimen13dp = DisplayUtils.dp2px(getContext(), 13.67f * sizeScale);
            // Passing true gives the info icon its rounded background and 2dp padding.
            RelativeLayout infoButton = createInfoIcon(true);
            LinearLayout.LayoutParams ibLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ibLp.setMargins(dimen7dp, 0, dimen13dp, 0);
            linearLayout.addView(infoButton, ibLp);
        }
        return linearLayout;
    }

    /**
     * The method returns the AdTagView as a LinearLayout, so AdTagView is a LinearLayout. The tag
     * gets size-10 white text, 4dp scaled side padding and a filled rounded background.
     */
    public LinearLayout buildTagView(AdModel adModel, final AdParams adParams, float[] r) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 11)));
        drawable.setCornerRadii(r);
        AdTagView tagView = new AdTagView(getContext());
        tagView.setTextStyle(10, Color.WHITE);
        int hp = DisplayUtils.dp2px(getContext(), 4 * sizeScale);
        tagView.setPadding(hp, 0, hp, 0);
        tagView.setTagBackground(drawable);
        if (adModel != null) {
            // A non-empty tag list selects bindTagWithList, while a null or empty list uses plain
            // bindTag. Both take the logo bitmap looked up in DiskCache by the ad logo key.
            if (adModel.getTagList() != null && !adModel.getTagList().isEmpty()) {
                tagView.bindTagWithList(DiskCache.getInstance().getBitmap(adModel.getAdLogo()), adModel.getAdMarkText(), adModel.getTagText(), true);
            } else {
                tagView.bindTag(DiskCache.getInstance().getBitmap(adModel.getAdLogo()), adModel.getAdMarkText(), adModel.getTagText());
            }
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The source append falls back to "" when adParams is null; dialogShowListener
                    // and dialogDismissListener come from the base view.
                    new AdInfoDialogBuilder(getContext()).setAdModel(adModel).setSourceAppend(adParams == null ? "" : adParams.getSourceAppend()).setShowListener(dialogShowListener).setDismissListener(dialogDismissListener).show();
                }
            });
        } else {
            // With no model, the tag shows no logo, empty mark text and a fixed label, and it gets
            // no click listener.
            tagView.bindTag(null, "", StringDecoder.decodeString(new byte[]{}, 102));
        }
        return tagView;
    }

    @Override
    public LinearLayout createTagView(final AdModel adModel, final AdParams adParams) {
        // The radius is 4dp unscaled, repeated for all eight x and y corner values.
        float r = DisplayUtils.dp2px(getContext(), 4);
        return buildTagView(adModel, adParams, new float[]{r, r, r, r, r, r, r, r});
    }


    /**
     * 给可扩展或折叠的AdLayout添加可点击的View
     */
    public LinearLayout createActionLinks(final AdModel adModel, final boolean isExpand, final String source, int developerMaxWidth, int versionMaxWidth, int colorLight, boolean needShadow) {
        // Returns null when the model or its AppInfo is absent, so callers must handle a missing
        // strip.
        if (adModel == null || adModel.getAppInfo() == null) {
            return null;
        }

        final AdOrientationLayout adLayout;
        // isExpand picks ExpandableAdLayout, otherwise CollapsibleAdLayout; both are then used
        // through the AdOrientationLayout type.
        if (isExpand) {
            adLayout = new ExpandableAdLayout(viewContext);
        } else {
            adLayout = new CollapsibleAdLayout(viewContext);
        }
        adLayout.setOrientation(LinearLayout.HORIZONTAL);
        final AppInfo appInfo = adModel.getAppInfo();
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        // Separators are 0.5dp wide and 10dp tall, with dimen4dp on each side; dimen4dp is 0 if
        // renderAd has not run. The same params object is reused for every separator.
        lineLp.height = DisplayUtils.dp2px(viewContext, 10);
        lineLp.width = DisplayUtils.dp2px(viewContext, 0.5f);
        lineLp.leftMargin = dimen4dp;
        lineLp.rightMargin = dimen4dp;
        // Developer and version are optional, and each is followed by its own separator when
        // present. As a result the strip always has a separator before the first link and between
        // links, and never one after the last.
        if (!TextUtils.isEmpty(appInfo.getDeveloper())) {
            final TextView tvDeveloper = new TextView(viewContext);
            tvDeveloper.setIncludeFontPadding(false);
            tvDeveloper.setSingleLine();
            tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
            tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            tvDeveloper.setTextColor(colorLight);
            tvDeveloper.setMaxWidth(developerMaxWidth);
            tvDeveloper.setText(appInfo.getDeveloper());
            adLayout.addView(tvDeveloper);
            if (needShadow) {
                // The shadow has radius 4, offset 0 across and 4 down, and color 0x4D000000, which
                // is black at alpha 77 of 255, about 30%.
                tvDeveloper.setShadowLayer(4, 0, 4, 0x4D000000);
            }
            View line = new View(viewContext);
            line.setBackgroundColor(colorLight);
            adLayout.addView(line, lineLp);
        }
        if (!TextUtils.isEmpty(appInfo.getVersionName())) {
            final TextView tvVersionName = new TextView(viewContext);
            tvVersionName.setIncludeFontPadding(false);
            tvVersionName.setSingleLine();
            tvVersionName.setEllipsize(TextUtils.TruncateAt.END);
            tvVersionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            tvVersionName.setTextColor(colorLight);
            tvVersionName.setMaxWidth(versionMaxWidth);
            // The version text is a fixed prefix followed by the version name, limited to
            // versionMaxWidth and ellipsized at the end.
            tvVersionName.setText(XorDecoder.decodeXor(new byte[]{}, 97) + appInfo.getVersionName());
            adLayout.addView(tvVersionName);
            if (needShadow) {
                tvVersionName.setShadowLayer(4, 0, 4, 0x4D000000);
            }
            View line = new View(viewContext);
            line.setBackgroundColor(colorLight);
            adLayout.addView(line, lineLp);
        }

        // The three links are always added, and unlike developer and version they have no max
        // width.
        final TextView tvFirstLink = new TextView(viewContext);
        tvFirstLink.setIncludeFontPadding(false);
        tvFirstLink.setSingleLine();
        tvFirstLink.setEllipsize(TextUtils.TruncateAt.END);
        tvFirstLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvFirstLink.setTextColor(colorLight);
        tvFirstLink.setText(StringDecoder.decodeString(new byte[]{}, 63));
        tvFirstLink.setPaintFlags(tvFirstLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvFirstLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is set before showDialog reads it, and the click is reported to
                // AdClickTracker with the caller's source before the dialog opens.
                selectedChoice = 0;
                AdClickTracker.trackClick(adModel, source);
                showDialog();
            }
        });
        adLayout.addView(tvFirstLink);

        View line1 = new View(viewContext);
        line1.setBackgroundColor(colorLight);
        adLayout.addView(line1, lineLp);

        final TextView tvSecondLink = new TextView(viewContext);
        tvSecondLink.setIncludeFontPadding(false);
        tvSecondLink.setSingleLine();
        tvSecondLink.setEllipsize(TextUtils.TruncateAt.END);
        tvSecondLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvSecondLink.setTextColor(colorLight);
        tvSecondLink.setText(XorDecoder.decodeXor(new byte[]{}, 189));
        tvSecondLink.setPaintFlags(tvSecondLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvSecondLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second link maps to choice 1.
                selectedChoice = 1;
                AdClickTracker.trackClick(adModel, source);
                showDialog();
            }
        });
        adLayout.addView(tvSecondLink);

        View line2 = new View(viewContext);
        line2.setBackgroundColor(colorLight);
        adLayout.addView(line2, lineLp);
        final TextView tvThirdLink = new TextView(viewContext);
        tvThirdLink.setIncludeFontPadding(false);
        tvThirdLink.setSingleLine();
        tvThirdLink.setEllipsize(TextUtils.TruncateAt.END);
        tvThirdLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvThirdLink.setTextColor(colorLight);
        tvThirdLink.setText(XorDecoder.decodeXor(new byte[]{}, 40));
        tvThirdLink.setPaintFlags(tvThirdLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvThirdLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third link maps to choice 2.
                selectedChoice = 2;
                AdClickTracker.trackClick(adModel, source);
                showDialog();
            }
        });
        adLayout.addView(tvThirdLink);

        // adWidgetClickListener is read from the base view at build time, so a later reassignment
        // does not reach this layout.
        adLayout.setOnADWidgetClickListener(adWidgetClickListener);
        // Link shadows are applied here after the links are built; developer and version got
        // theirs when they were added.
        if (needShadow) {
            tvThirdLink.setShadowLayer(4, 0, 4, 0x4D000000);
            tvSecondLink.setShadowLayer(4, 0, 4, 0x4D000000);
            tvFirstLink.setShadowLayer(4, 0, 4, 0x4D000000);
        }

        return adLayout;
    }


    private void showDialog() {
        // Uses currentAd and currentAdParams from the base view, not the model passed to
        // createActionLinks; nothing opens when currentAd is null.
        if (currentAd == null) {
            return;
        }
        // A new dialog is built on every call and replaces feedbackDialog; the source append falls
        // back to "".
        feedbackDialog = new AdDialog(getContext(), currentAd, currentAdParams == null ? "" : currentAdParams.getSourceAppend());
        if (!feedbackDialog.isShowing()) {
            feedbackDialog.show(selectedChoice);
        }
    }


    /**
     * The name is chosen in order: the app name for app ads, then the rpk app name, then the
     * advertiser name. It returns "" when the model is null or none of these applies.
     */
    public String getAdSourceName(final AdModel adModel) {
        if (adModel != null) {
            if (AdTypeChecker.isAppAd(adModel)) {
                return adModel.getAppInfo().getName();
            } else if (adModel.getRpkAppInfo() != null) {
                return adModel.getRpkAppInfo().getName();
            } else if (adModel.getAdvertiserInfo() != null) {
                return adModel.getAdvertiserInfo().getName();
            }
        }
        return "";
    }

    public RelativeLayout createInfoIcon(boolean showBackground) {
        // showBackground chooses between two looks: 2dp padding, a rounded 4dp filled background
        // and an 11.3dp icon, or 6dp padding, no background and an 8dp icon. None of these sizes
        // scale with sizeScale.
        int padding = DisplayUtils.dp2px(getContext(), showBackground ? 2 : 6);
        
        RelativeLayout ibLayout = new RelativeLayout(getContext());
        if (showBackground) {
            float r = DisplayUtils.dp2px(getContext(), 4);
            float[] res = {r, r, r, r, r, r, r, r};
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 4)));
            drawable.setCornerRadii(res);
            ibLayout.setBackgroundDrawable(drawable);
        }
        ibLayout.setPadding(padding, padding, padding, padding);
        // The content description gives the icon a spoken label for accessibility services.
        ibLayout.setContentDescription(StringDecoder.decodeString(new byte[]{}, 143));

        final ImageView infoView = new ImageView(getContext());
        infoView.setImageDrawable(BitmapUtil.loadDrawable(getContext(), showBackground ? StringDecoder.decodeString(new byte[]{}, 10) : XorDecoder.decodeXor(new byte[]{}, 43)));
        int px = DisplayUtils.dp2pxRound(getContext(), showBackground ? (float) 11.3 : 8);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(px, px);

        ibLayout.addView(infoView, rl);
        ibLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // infoClickListener is read at click time, so it may be assigned after the icon is
                // built but must be set before a tap.
                infoClickListener.onClick(v);
            }
        });

        return ibLayout;
    }

    @Override
    public LinearLayout createAppInfoRow(final AppInfo appInfo) {

        // Returns null for a null AppInfo. The rating block also needs currentAd to be set,
        // because showsAppRating is called on it.
        if (appInfo != null) {
            LinearLayout linearLayout = new LinearLayout(viewContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            // Rating, source and the two separators (1dp by dimen6dp) appear only when the current
            // ad shows ratings; the size is always shown.
            if (currentAd.showsAppRating() && appInfo != null) {
                Bitmap starBitmap = BitmapUtil.loadBitmap(viewContext, XorDecoder.decodeXor(new byte[]{}, 110));
                ImageView ivStar = new ImageView(viewContext);
                int starWidth = DisplayUtils.dp2pxRound(viewContext, 9 * sizeScale);
                LinearLayout.LayoutParams ivStarLp = new LinearLayout.LayoutParams(starWidth, starWidth);
                ivStar.setImageBitmap(starBitmap);
                linearLayout.addView(ivStar, ivStarLp);

                TextView tvRate = new TextView(getContext());
                tvRate.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 233)));
                tvRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * sizeScale);
                // The score is rounded to one decimal: 4.36 becomes 43.6, rounds to 44, then
                // becomes 4.4.
                tvRate.setText(String.valueOf(Math.round(appInfo.getScore() * 10.0f) / 10.0f));
                LinearLayout.LayoutParams tvRateLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvRateLP.setMargins(DisplayUtils.dp2px(getContext(), sizeScale), 0, 0, 0);
                linearLayout.addView(tvRate, tvRateLP);

                View viewLeft = new View(getContext());
                viewLeft.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 73)));
                LinearLayout.LayoutParams viewLP = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(),
                        1), dimen6dp);
                viewLP.setMargins(dimen6dp, 0, dimen6dp, 0);
                linearLayout.addView(viewLeft, viewLP);

                TextView tvSource = new TextView(getContext());
                tvSource.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 211)));
                tvSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * sizeScale);
                tvSource.setText(getAppSourceText(appInfo));
                tvSource.setLines(1);
                Drawable tvSourceDrawable = BitmapUtil.loadDrawable(viewContext, StringDecoder.decodeString(new byte[]{}, 18));
                if (tvSourceDrawable != null) {
                    // The drawable's minimum width and intrinsic height are passed to dp2px as if
                    // they were dp values and then used as its bounds, with dimen4dp between the
                    // icon and the text.
                    tvSourceDrawable.setBounds(0, 0, DisplayUtils.dp2px(getContext(),
                            tvSourceDrawable.getMinimumWidth()), DisplayUtils.dp2px(getContext(), tvSourceDrawable.getIntrinsicHeight()));
                    tvSource.setCompoundDrawables(tvSourceDrawable, null, null, null);
                    tvSource.setCompoundDrawablePadding(dimen4dp);
                }
                linearLayout.addView(tvSource);


                View viewRight = new View(getContext());
                viewRight.setBackgroundColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 214)));
                LinearLayout.LayoutParams viewRightLp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(),
                        1), dimen6dp);
                viewRightLp.setMargins(dimen6dp, 0, dimen6dp, 0);
                linearLayout.addView(viewRight, viewRightLp);
            }
            TextView tvSize = new TextView(viewContext);
            tvSize.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 46)));
            tvSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * sizeScale);
            // getSize() is divided by 1024 with long integer division, which drops the remainder,
            // so 2047 gives 1. A fixed suffix follows the number.
            tvSize.setText(appInfo.getSize() / 1024L + StringDecoder.decodeString(new byte[]{}, 227));
            tvSize.setLines(1);
            linearLayout.addView(tvSize);
            return linearLayout;
        }
        return null;
    }


    /**
     * Loading runs through ImageLoaderHolder. Each callback posts its work to this view with post,
     * so the AdImageView is updated on the UI thread, and a null adImageView is ignored.
     */
    public void loadImage(final AdImageView adImageView, String url) {
        ImageLoaderHolder.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onGifLoaded(final String url, final byte[] gifData, final File gifFile) {

                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adImageView != null) {
                            // The GIF path sets the rounding overlay color before showGif receives
                            // the bytes and the file.
                            adImageView.setGifRoundWithOverlayColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 160)));
                            adImageView.showGif(gifData, gifFile);
                        }
                    }
                });
            }

            @Override
            public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adImageView != null) {
                            // Static bitmaps are set directly, with no overlay color.
                            adImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

}
