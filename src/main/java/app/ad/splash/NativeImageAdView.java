/*
 * Renders a native image ad. setupViews inflates the outer layout, which holds adContainer and a
 * logo. It also inflates a separate card layout with a title, a description, a call-to-action and
 * an image, and callers get that card through getCardLayout. renderBitmap stacks three layers
 * inside adContainer: a centre-cropped background copy, a border frame and the fitted image. When
 * no bitmap is given, addImageLayers loads the image from a resolved URL instead. The RGB_565 copy
 * or the loaded bitmap is kept in sourceBitmap and recycled on close.
 */
package app.ad.splash;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import ad.banner.view.AdBaseView;
import app.image.load.ImageLoader;
import app.assetcache.LogUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fy.cjyxlm.vivo.R;
import com.adwidget.AdContainer;

public class NativeImageAdView extends AdBaseView {
    private static final String TAG = NativeImageAdView.class.getSimpleName();
    private View rootView;
    /**
     * Holds either the RGB_565 copy made in renderBitmap or a bitmap delivered by loadImage. close
     * recycles it and clears the reference.
     */
    private Bitmap sourceBitmap;
    /**
     * Inflated in setupViews but never attached to this view here; it is exposed only through
     * getCardLayout.
     */
    private RelativeLayout cardLayout;
    private ImageView adImage;
    private AdContainer adContainer;
    private View.OnClickListener clickListener;
    private ImageView logoView;

    public NativeImageAdView(@NonNull Context context, Card card) {
        super(context, card);
    }

    /**
     * Builds the lower layers of the container. With a bitmap, it adds a centre-cropped copy under
     * the border frame. Without one, it adds an empty image view under the frame, and the async
     * load fills that view later. Every layer fills the container, so later ones draw on top.
     */
    private void addImageLayers(final AdContainer container, Bitmap bitmap) {
        int height;
        int width;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        if (bitmap != null) {
            ImageView backgroundImageView = createImageView(getContext(), bitmap);
            backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(backgroundImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            
            ImageView borderImageView = new ImageView(getContext());
            borderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            borderImageView.setImageResource(R.drawable.klg);
            
            container.addView(borderImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // No bitmap yet: load the image from its URL, or fall back to a plain background
            String decrypt = resolveText();
            if (!TextUtils.isEmpty(decrypt)) {
                final ImageView foregroundImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(foregroundImageView, layoutParams);
                
                // 添加边框图片
                ImageView borderImageView = new ImageView(getContext());
                borderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                borderImageView.setImageResource(R.drawable.klg);

                container.addView(borderImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // The callbacks may arrive after the view is gone; a null adSession makes both of
                // them only log and leave the container untouched. A null bitmap or an error
                // paints the container a fallback colour. On success the bitmap is stored and
                // shown in the foreground view beneath the frame.
                loadImage(decrypt, new ImageLoader.ImageCallback() {
                    @Override
                    public void onLoaded(final String url, final Bitmap bitmap) {

                        if (NativeImageAdView.this.adSession == null) {
                            LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 168), XorDecoder.decodeXor(new byte[]{}, 3));
                        } else if (bitmap == null) {
                            LogUtil.logInfo(NativeImageAdView.TAG, StringDecoder.decodeString(new byte[]{}, 114));
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 39)));
                        } else {
                            LogUtil.logInfo(NativeImageAdView.TAG, StringDecoder.decodeString(new byte[]{}, 32));
                            // This bitmap becomes the one close recycles, replacing any earlier
                            // reference.
                            NativeImageAdView.this.sourceBitmap = bitmap;
                            foregroundImageView.setImageBitmap(NativeImageAdView.this.sourceBitmap);
                        }
                    }

                    @Override
                    public void onError(final String url, final String error) {
                        if (NativeImageAdView.this.adSession == null) {
                            LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 61),
                                    XorDecoder.decodeXor(new byte[]{}, 215));
                        } else {
                            LogUtil.logInfo(NativeImageAdView.TAG, StringDecoder.decodeString(new byte[]{}, 123)
                                            + error);
                            container.setBackgroundColor(Color.parseColor(
                                    XorDecoder.decodeXor(new byte[]{}, 47)));
                        }
                    }
                });
            } else {
                // Empty text means there is nothing to load, so only a background colour is set.
                container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 240)));
            }
        }
        // Logged on every path, before any async load completes.
        LogUtil.logInfo(TAG,
                StringDecoder.decodeString(new byte[]{}, 21));
    }

    @Override
    public void renderBitmap(Bitmap bitmap) {
        // This fitted view is added after the background and frame layers, so it sits above both.
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.chw);


        // adImage lives in cardLayout, so the card shows the same bitmap outside adContainer.
        // setupViews must have run, or adImage is null here.
        adImage.setImageBitmap(bitmap);
        // 获取 bitmap 的原始宽度和高度
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.CENTER;

        float widthRatio = (float) bitmapWidth;
        float heightRatio = (float) bitmapHeight;
        // 如果图片的宽高比目标宽高要小，则设置图片的宽高为图片的原始宽高
        if (widthRatio < 150 || heightRatio < 150) {
            params2.width = bitmapWidth;
            params2.height = bitmapHeight;
        }
        // The mutable RGB_565 copy drops alpha, and it is what the background layer and close use.
        // The original bitmap stays with adImage and the fitted view.
        this.sourceBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        addImageLayers(adContainer, sourceBitmap); // 添加背景
        adContainer.addView(imageView, params2);
    }



    @Override
    public void setupViews() {
        // rootView supplies adContainer and the logo. The builder registers the container id, and
        // the card's title, description and button ids are added to adData afterwards.
        this.rootView = View.inflate(this.getContext(), R.layout.ojj, null);
        CardHolder.Builder holder = new CardHolder.Builder(this.rootView);
        holder.setPaddingTop(R.id.qsr);
        this.adData = holder;
        this.adContainer = (AdContainer) this.rootView.findViewById(R.id.qsr);
        this.logoView = (ImageView) this.rootView.findViewById(R.id.ad_logo);
        this.cardLayout = (RelativeLayout) View.inflate(this.getContext(), R.layout.red, null);
        final TextView titleView = (TextView) this.cardLayout.findViewById(R.id.tv_tittle);
        this.adImage = (ImageView)this.cardLayout.findViewById(R.id.vj0);
        this.adData.setPaddingBottom(R.id.tv_tittle);
        final TextView descView = (TextView) this.cardLayout.findViewById(R.id.tv_desc);
        this.adData.setPaddingStart(R.id.tv_desc);
        final TextView buttonView = (TextView) this.cardLayout.findViewById(R.id.tv_btn);
        this.adData.setMarginStart(R.id.tv_btn);
        this.adData.setPaddingTop(R.id.qsr);
        // The three texts come from adItem, so adItem must be set before setupViews runs.
        titleView.setText(adItem.getTitle());
        descView.setText(adItem.getDescription());
        buttonView.setText(adItem.getCaption());
        views.add(titleView);
        views.add(descView);
        views.add(buttonView);

        // A null image leaves the logo as the inflated layout defines it.
        if (this.adItem.getImage() != null) {
            this.logoView.setImageBitmap(this.adItem.getImage());
        }
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Only rootView is attached to this view, centred and filling it.
        this.addView(this.rootView, layoutParams);
    }

    @Override
    public void close() {
        // The log reads adSession, so close expects a session to be present.
        LogUtil.logDebugMessage(TAG, StringDecoder.decodeString(new byte[]{}, 231) + adSession.getAdUnitId());
        super.close();
        // The bitmap is recycled after super.close, and the field is set to null, so a second
        // close skips it.
        if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
    }

    @Override
    public boolean isReady() {
        // Always ready; all layout happens in setupViews and the render methods.
        return true;
    }

    @Override
    public String getAdUnitId() {
        return XorDecoder.decodeXor(new byte[]{}, 255);
    }

    @Override
    public void addContent(View view) {
        adContainer.addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Glide loads asynchronously into adImage. Whichever finishes last, this load or
        // renderBitmap, decides which bitmap the card image shows.
        if (!TextUtils.isEmpty(adItem.getImageUrl())) {
            Glide.with(view.getContext()).load(adItem.getImageUrl()).into(adImage);
        }
    }

    /**
     * Callers must attach the returned card themselves; it is null before setupViews.
     */
    public RelativeLayout getCardLayout() {
        return cardLayout;
    }
}
