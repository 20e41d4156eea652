/*
 * Builds a dialog whose card shows a two-colored title, an ad's icon, name, description, an
 * install button and a quit text. It reports which part was tapped to a DialogAreaClickListener
 * with an area code (503 install, 504 quit, 505 icon or card) and the touch position. The
 * constructor lays out every view, and bindData must then be called to fill them from an
 * ADItemData and to wire the install button. One shared onTouch handler records the last ACTION_UP
 * position. Each click handler packs that position into a CoordinateInfo before dismissing the
 * dialog.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.EndingCardBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.EndingCardGifView;
import com.vivo.mobilead.unified.base.view.area.EndingCardLinearLayout;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class CloseVideoRetainDialog extends Dialog implements VDialog<ADItemData>,
        View.OnTouchListener {

    private Context mContext;
    private TextView mTitleText;
    private EndingCardBtnAdInstallView mAdInstallView;
    private EndingCardLinearLayout mContentLayout;
    private EndingCardGifView mIvIcon;
    private TextView mTvAppName, mTvAppDesc;
    /**
     * Title text; initTitleText splits it at a marker substring and colors each part differently.
     */
    private String mDefaultTextStr = StringDecoder.decode(new byte[]{}, 32);
    private String mInstallText = ByteStringDecoder.decode(new byte[]{}, 94);

    /**
     * Stays null until bindData gets non-null data. While it is null, icon and card taps report
     * nothing and leave the dialog open.
     */
    private ADItemData mItemData = null;
    private TextView mCruelQuit;
    private String mCruelQuitText = ByteStringDecoder.decode(new byte[]{}, 51);
    private DialogAreaClickListener mDialogAreaClickListener;

    /**
     * View-local position of the last ACTION_UP seen by onTouch on any listened view. It is shared
     * by every click handler, so each tap overwrites it.
     */
    private int mX, mY;
    /**
     * Screen position of that same ACTION_UP.
     */
    private int mRawX, mRawY;

    public CloseVideoRetainDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    //description
    private void initAppDescText() {
        mTvAppDesc = new TextView(mContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.topMargin = DensityUtils.dip2px(mContext, 10);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.leftMargin = param.rightMargin = DensityUtils.dip2px(mContext, 15);
        mTvAppDesc.setLayoutParams(param);
        mTvAppDesc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 120)));
        mTvAppDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // One line with an end ellipsis, so a long description cannot grow the card's height.
        mTvAppDesc.setLines(1);
        mTvAppDesc.setEllipsize(TextUtils.TruncateAt.END);
        mContentLayout.addView(mTvAppDesc, param);

    }

    private void initAppNameText() {
        mTvAppName = new TextView(mContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.topMargin = DensityUtils.dip2px(mContext, 13.3333334f);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        mTvAppName.setLayoutParams(param);
        mTvAppName.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 160)));
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
        // The margins are set after setLayoutParams but still take effect, because this same
        // params object is passed to addView below.
        param.leftMargin = param.rightMargin = DensityUtils.dip2px(mContext, 15);
        mTvAppName.setLines(1);
        mTvAppName.setTypeface(Typeface.DEFAULT_BOLD);
        mContentLayout.addView(mTvAppName, param);
    }

    private void initCruelQuit() {
        mCruelQuit = new TextView(mContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.topMargin = DensityUtils.dip2px(mContext, 20);
        param.bottomMargin = DensityUtils.dip2px(mContext, 20);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        mCruelQuit.setLayoutParams(param);
        mCruelQuit.setText(mCruelQuitText);
        mCruelQuit.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 252)));
        mCruelQuit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mCruelQuit.setTypeface(Typeface.DEFAULT_BOLD);
        mContentLayout.addView(mCruelQuit);
        // Area 504 is reported and the dialog dismissed only when a listener is set; without one
        // the tap does nothing.
        mCruelQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mDialogAreaClickListener) {
                    // onTouch records ACTION_UP before the click is dispatched, so these values
                    // describe this tap.
                    final CoordinateInfo coordinateInfo = new CoordinateInfo(mRawX, mRawY, mX, mY);
                    mDialogAreaClickListener.onAreaClickListener(504, coordinateInfo, Constants.TriggerAction.CLICK);
                    dismiss();
                }
            }
        });
        // Without this the quit text's taps would carry the position of whatever view was last
        // touched.
        mCruelQuit.setOnTouchListener(this);
    }

    private void initInstallButton() {
        mAdInstallView = new EndingCardBtnAdInstallView(mContext);
        mAdInstallView.setBtnBigger();
        mAdInstallView.setInstallText(mInstallText);
        int w = DensityUtils.dp2px(mContext, 206.666667f);
        int h = DensityUtils.dp2px(mContext, 46);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        params.topMargin = DensityUtils.dip2px(mContext, 20);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(mAdInstallView, params);
    }

    /**
     * icon
     */
    private void initMiddleAppIcon() {

        mIvIcon = new EndingCardGifView(mContext, DensityUtils.dip2px(mContext, 12));
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        int size = DensityUtils.dip2px(mContext, 66.66666666666667f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DensityUtils.dip2px(mContext, 15);
        mContentLayout.addView(mIvIcon, params);
        // Lets onTouch record the icon's tap position before its click handler reads it.
        mIvIcon.setOnTouchListener(this);
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //广告物料点击
                if (null != mDialogAreaClickListener && null != mItemData) {
                    // The compliance check can veto the click; when it returns false no event is
                    // sent and the dialog stays open.
                    if (AdClickComplianceUtil.isEndingCardClickable(mItemData)) {
                        int downX = 0;
                        String storeDetailPkg = "";
                        // Any Throwable from NativeManager is caught, leaving downX at 0 and the
                        // package string empty, so the click is still reported.
                        try {
                            downX = NativeManager.from().getArea(view);
                            storeDetailPkg = NativeManager.from().handlerJump(view);
                        } catch (Throwable e) {
                        }

                        // The six-argument form adds the area and the package to the touch
                        // position.
                        CoordinateInfo coordinateInfo = new CoordinateInfo(mRawX, mRawY, mX, mY, downX, storeDetailPkg);
                        mDialogAreaClickListener.onAreaClickListener(505, coordinateInfo, Constants.TriggerAction.CLICK);
                        dismiss();
                    }
                }
            }
        });

    }

    /**
     * title
     */
    private void initTitleText() {
        mTitleText = new TextView(mContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.topMargin = DensityUtils.dip2px(mContext, 20);
        mTitleText.setLayoutParams(param);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mDefaultTextStr);
        // Example: for a 10-character title with the marker at index 4, characters 0 to 3 get the
        // first color and 4 to 9 get the second.
        int overTextStart = mDefaultTextStr.indexOf(ByteStringDecoder.decode(new byte[]{}, 214));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 164)));
        spannableStringBuilder.setSpan(colorSpan1, 0, overTextStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 141)));
        spannableStringBuilder.setSpan(colorSpan2, overTextStart, mDefaultTextStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleText.setText(spannableStringBuilder);
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        mContentLayout.addView(mTitleText, param);

    }

    private void initView() {
        // requestWindowFeature must run before setContentView, which the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(ViewUtils.dynamicDrawable(mContext));
        }
        mContentLayout = new EndingCardLinearLayout(mContext);
        // The card is 304dp wide and its height follows its children; it sits inside a FrameLayout
        // that becomes the dialog content.
        int w = DensityUtils.dip2px(mContext, 304);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        mContentLayout.setLayoutParams(param);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout.setBackground(DynamicUtil.getDynamicDrawable(getContext(), 30, StringDecoder.decode(new byte[]{}, 97)));
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.addView(mContentLayout);
        setContentView(frameLayout);
        // Outside touches do not cancel the dialog, so from touch it closes through the handlers
        // below.
        setCanceledOnTouchOutside(false);
        // In the vertical card, the call order sets the top-to-bottom order of the children.
        initTitleText();
        initMiddleAppIcon();
        initAppNameText();
        initAppDescText();
        initInstallButton();
        initCruelQuit();
        // Taps on the card's own area count as a material click (505). They use the same null,
        // compliance and NativeManager steps as the icon.
        mContentLayout.setOnTouchListener(this);
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //广告物料点击 == 点击卡片位置区域
                if (null != mDialogAreaClickListener && null != mItemData) {

                    if (AdClickComplianceUtil.isEndingCardClickable(mItemData)) {
                        int downX = 0;
                        String storeDetailPkg = "";
                        try {
                            downX = NativeManager.from().getArea(view);
                            storeDetailPkg = NativeManager.from().handlerJump(view);
                        } catch (Throwable e) {
                        }

                        CoordinateInfo coordinateInfo = new CoordinateInfo(mRawX, mRawY, mX, mY, downX, storeDetailPkg);
                        mDialogAreaClickListener.onAreaClickListener(505, coordinateInfo, Constants.TriggerAction.CLICK);
                        dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Clearing the install view here covers every dismiss call, including those from the click
        // handlers.
        super.dismiss();
        if (null != mAdInstallView) {
            mAdInstallView.clear();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is stored, so the values mark where the finger lifted.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = (int) event.getX();
            mY = (int) event.getY();
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
        }
        // Returning false leaves the event to the view's own handling, so clicks still fire.
        return false;
    }

    @Override
    public void setAreaClickListener(DialogAreaClickListener listener) {
        mDialogAreaClickListener = listener;
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void bindData(ADItemData data) {
        // Null data is ignored, and any earlier binding stays in place.
        if (data == null) {
            return;
        }
        mItemData = data;

        //icon
        if (null != mIvIcon) {
            String icon = AdItemDataUtil.getIconUrl(mItemData);
            // Loads the icon URL. The listener handles both a plain bitmap and an animated result
            // given as bytes or a file.
            VivoImageloader.get()
                    .loadImage(icon, new SimpleImageLoadLoadListener() {
                        @Override
                        public void onSuccess(String url, Bitmap resource) {
                            // Results are posted to mContentLayout so that the views are changed
                            // on the UI thread.
                            mContentLayout.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    if (resource != null) {
                                        mIvIcon.setImageBitmap(resource);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSuccess(String url, final byte[] gifData, final File file) {
                            super.onSuccess(url, gifData, file);
                            mContentLayout.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // The decode runs only when bytes or a file arrived, and the
                                    // round overlay color is applied before it.
                                    if (gifData != null || file != null) {
                                        mIvIcon.setGifRoundWithOverlayColor(ColorUtil.parseColor(ByteStringDecoder.decode(new byte[]{}, 218)));
                                        mIvIcon.decode(gifData, file);
                                    }
                                }
                            });
                        }
                    });
        }

        // Empty defaults leave both texts blank when the item has neither a video nor a material.
        String title = "";
        String descText = "";

        Video video = mItemData.getVideo();
        if (video != null) {
            title = mItemData.getVideo().getTitle();
            descText = mItemData.getVideo().getDesc();
        } else if (null != mItemData.getAdMaterial()) {
            title = mItemData.getAdMaterial().getTitle();
            descText = mItemData.getAdMaterial().getSummary();
        }

        // Example: with no video and an empty material title, the title becomes the name from
        // getNormalAppInfo. The description has no such fallback and stays the material summary.
        if (TextUtils.isEmpty(title) && mItemData.getNormalAppInfo() != null) {
            title = mItemData.getNormalAppInfo().getName();
        }

        //set data
        mTvAppName.setText(title);
        mTvAppDesc.setText(descText);

        //install
        mAdInstallView.setText(mItemData);
        mAdInstallView.setBtnBig();
        mAdInstallView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mAdInstallView.setTypeface(Typeface.DEFAULT_BOLD);
        // Wired here rather than in initInstallButton, so the install button reports taps only
        // after bindData.
        mAdInstallView.setOnAWClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, final Analysis analysis) {
                //广告物料点击
                if (null != mDialogAreaClickListener && null != mItemData && null != analysis) {
                    // Area, store parameter and trigger action come from the Analysis. A null
                    // analysis drops the tap without dismissing.
                    final CoordinateInfo coordinateInfo = new CoordinateInfo(mRawX, mRawY, mX, mY, analysis.area, analysis.storeParam);
                    mDialogAreaClickListener.onAreaClickListener(503, coordinateInfo, analysis.triggerAction);
                    dismiss();
                }
            }
        });
        // The install button's tap position is recorded only from this point, like its click
        // handling.
        mAdInstallView.setOnTouchListener(this);
    }
}
