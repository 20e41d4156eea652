/*
 * Vertical, horizontally centred ad cell with an icon, a one-line title and an install button.
 * Clicks on the whole cell, the icon or the button each end in one Analysis, stamped with
 * mPosition and passed to the single listener from setOnADWidgetItemClickListener. onTouchEvent
 * records where the last touch was lifted, and the whole-cell click reports those coordinates.
 * render fills the views from an ad item. It takes the icon either asynchronously through the
 * image loader or synchronously from the material cache, and falls back to a bundled asset. The
 * orientation is read once, at construction, and picks the icon size and the button margin.
 */
package com.vivo.mobilead.unified.base.view.exitfloat;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.BtnADButton;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class ExitFloatItemView extends LinearLayout implements S8View {

    /**
     * Set only in initView, so a later rotation does not resize an existing cell.
     */
    private boolean isPortrait;
    /**
     * Written by onTouchEvent on ACTION_UP and read by the whole-cell click handler. They stay 0
     * if no ACTION_UP has been seen.
     */
    private float mRawX, mRawY;
    private float mX, mY;
    /**
     * Stays 0 when a cell is built through the attribute-set constructors.
     */
    private int mPosition;

    private AdGifView mIvIcon;
    private TextView mTvTitle;
    private BtnADButton mBtnInstall;

    private OnADWidgetItemClickListener mItemClickListener;

    private String primaryText = StringDecoder.decode(new byte[]{}, 72);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 26);
    private String tertiaryText = ByteStringDecoder.decode(new byte[]{27}, 46);

    public ExitFloatItemView(Context context, int position) {
        // initView runs inside this chained call, before mPosition is assigned. This works because
        // the click handlers read mPosition only when a click happens.
        this(context, null);
        this.mPosition = position;
    }

    public ExitFloatItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitFloatItemView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView(context);
    }

    private void initView(final Context context) {

        int orientation = DensityUtils.getOrientation(context);
        // Only an orientation value of 1 selects the portrait sizes below; any other value uses
        // the landscape sizes.
        isPortrait = (orientation == 1);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // A blank Analysis is made first so the listener still gets a non-null object
                    // if building the full one throws.
                    Analysis analysis = new Analysis();
                    try {
                        // The float coordinates are truncated, not rounded: a lift at 123.7
                        // reports 123. Any Throwable from this chain or from NativeManager is
                        // swallowed, and the click is still reported.
                        analysis = Analysis.defaultInit((int) mRawX, (int) mRawY, (int) mX, (int) mY, false, Constants.TriggerAction.CLICK)
                                .setPosition(mPosition)
                                .setStoreParam(NativeManager.from().handlerJump(v))
                                .setArea(NativeManager.from().getArea(v));
                    } catch (Throwable e) {
                    }

                    mItemClickListener.onClick(v, analysis);
                }
            }
        });

        mIvIcon = new AdGifView(context, DensityUtils.dip2px(context, 13.0f));
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        int size;
        if (isPortrait) {
            // The icon is square, 58.3dp per side in portrait and 48.6dp in landscape.
            size = DensityUtils.dip2px(context, 58.3f);
        } else {
            size = DensityUtils.dip2px(context, 48.6f);
        }

        LinearLayout.LayoutParams ivIconParams = new LinearLayout.LayoutParams(size, size);
        mIvIcon.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (mItemClickListener != null) {
                    // Icon clicks arrive with an Analysis built by the icon view; only the
                    // position is added here.
                    analysis.setPosition(mPosition);
                    mItemClickListener.onClick(v, analysis);
                }
            }
        });

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The title is capped at one line about five ems wide, and longer names end in an
        // ellipsis.
        mTvTitle.setMaxEms(5);
        mTvTitle.setMaxLines(1);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 194)));
        LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitleParams.topMargin = DensityUtils.dip2px(context, 6.0f);

        mBtnInstall = new BtnADButton(context);
        mBtnInstall.setBackground(DynamicUtil.getDynamicDrawable(context, 12.0f, StringDecoder.decode(new byte[]{}, 122)));
        mBtnInstall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mBtnInstall.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 65)));
        mBtnInstall.setGravity(Gravity.CENTER);
        mBtnInstall.setIncludeFontPadding(false);
        // The button is fixed at 67dp by 24dp.
        LinearLayout.LayoutParams btnInstallParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 67.0f), DensityUtils.dip2px(context, 24.0f));
        btnInstallParams.topMargin = DensityUtils.dip2px(context, 6.0f);

        // This branch sets the final top margin: 8dp in portrait and 6dp otherwise.
        if (isPortrait) {
            btnInstallParams.topMargin = DensityUtils.dip2px(context, 8.0f);
        } else {
            btnInstallParams.topMargin = DensityUtils.dip2px(context, 6.0f);
        }
        mBtnInstall.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                // Button clicks with a null Analysis are dropped rather than forwarded.
                if (mItemClickListener != null && analysis != null) {
                    analysis.setPosition(mPosition);
                    mItemClickListener.onClick(v, analysis);
                }
            }
        });
        // Children are added in this order and stack top to bottom: icon, title, button.
        addView(mIvIcon, ivIconParams);
        addView(mTvTitle, tvTitleParams);
        addView(mBtnInstall, btnInstallParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift point is kept, so the reported coordinates are where the finger left the
        // screen.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = event.getX();
            mY = event.getY();
            mRawX = event.getRawX();
            mRawY = event.getRawY();
        }
        // The event is still passed to super, so the normal click detection fires the
        // OnClickListener after the coordinates are stored.
        return super.onTouchEvent(event);
    }

    public void render(ADItemData adItemData) {
        // Null data leaves the cell showing whatever it rendered before.
        if (adItemData == null) {
            return;
        }
        String icon = AdItemDataUtil.getIconUrl(adItemData);
        String title = AdItemDataUtil.getIconName(adItemData);
        String install = AdItemDataUtil.getInstallText(getContext(), adItemData);
        // icons with this suffix are fetched through the image loader and decoded by the icon view
        boolean useImageLoader = !TextUtils.isEmpty(icon) && icon.endsWith(StringDecoder.decode(new byte[]{}, 90));

        if (useImageLoader) {
            // The load is asynchronous. Both callbacks post their work to this view, so the icon
            // is changed on the UI thread.
            VivoImageloader.get().loadImage(icon, new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(final VivoAdError error) {
                    ExitFloatItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A failed load shows a bundled asset bitmap in place of the icon.
                            mIvIcon.setImageBitmap(AssetsTool.getBitmap(ExitFloatItemView.this.getContext(), StringDecoder.decode(new byte[]{}, 249)));
                        }
                    });
                }

                @Override
                public void onSuccess(String key, final byte[] bytes, final File file) {
                    ExitFloatItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mIvIcon.decode(bytes, file);
                        }
                    });
                }
            });
        } else {
            // This path runs synchronously. A null result from the material cache falls back to a
            // bundled asset.
            Bitmap bitmap = MaterialHelper.from().getBitmap(icon);
            if (bitmap == null) {
                mIvIcon.setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 111)));
            } else {
                mIvIcon.setImageBitmap(bitmap);
            }
        }
        // Title and button text are set at once, without waiting for the icon.
        mTvTitle.setText(title);
        mBtnInstall.setText(install);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener listener) {
        // The adapter calls this on every bind, so only the latest listener receives clicks.
        mItemClickListener = listener;
    }

}
