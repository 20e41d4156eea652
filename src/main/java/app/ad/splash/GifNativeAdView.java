/*
 * Renders a native ad as a fixed-size white card with four parts: a content container, a footer
 * row at the bottom right, an optional border overlay and a close button at the top right.
 * setupViews must run first. It creates the three layouts, registers their ids with a CardHolder
 * builder, and reads an alpha extra that sets both the view's opacity and showGifBorder. isReady
 * then attaches the children and sizes the card from four integer extras. renderBitmap and
 * addContent fill adContainer after that.
 */
package app.ad.splash;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import ad.banner.view.AdBaseView;
import sdk.core.base.common.ui.DensityUtil2;
import app.assetcache.LogUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fy.cjyxlm.vivo.R;
import com.adwidget.AdContainer;

import pl.droidsonroids.gif.GifImageView;

public class GifNativeAdView extends AdBaseView {

    public FrameLayout rootLayout;
    public LinearLayout infoRow;

    public GifNativeAdView(@NonNull Context context, @NonNull Card card) {
        super(context, card);
    }

    @Override
    public void renderBitmap(final Bitmap bitmap) {
        final ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Fills adContainer. Each call adds another child on top instead of replacing earlier
        // ones, and it needs setupViews to have created adContainer first.
        adContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Created in setupViews but attached to rootLayout only in isReady, inside the 6:5 box.
     */
    public AdContainer adContainer;
    /**
     * Stays true when the alpha extra is absent, empty or fails to parse, so the border is drawn
     * by default.
     */
    public boolean showGifBorder = true;

    @Override
    public void setupViews() {

        rootLayout = new FrameLayout(getContext());
        adContainer = new AdContainer(getContext());
        infoRow = new LinearLayout(getContext());
        infoRow.setOrientation(LinearLayout.HORIZONTAL);

        rootLayout.setId(R.id.nin);
        adContainer.setId(R.id.eok);
        infoRow.setId(R.id.ngn);

        this.addView(rootLayout);
        // rootLayout is also added to the base class's views list, next to the builder stored in
        // adData below.
        views.add(rootLayout);

        CardHolder.Builder builder = new CardHolder.Builder(rootLayout);
        builder.setPaddingTop(R.id.eok);
        builder.setMarginTop(R.id.ngn);
        // The builder records the container id and the footer id under the base class's adData.
        this.adData = builder;

        try {
            // Alpha comes as a percentage; the GIF border is shown only when mostly opaque
            String alpha = this.adSession.getExtra(StringDecoder.decodeString(new byte[]{}, 29));
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 254),
                    StringDecoder.decodeString(new byte[]{}, 51) + alpha);
            if (alpha != null && !alpha.isEmpty()) {
                // Example: "40" gives 0.4, which hides the border and draws the view at 40%
                // opacity. "0" is treated as fully opaque and keeps the border. A non-numeric
                // value throws into the catch below, which leaves the opacity unchanged and the
                // border on.
                float alphaValue = Float.parseFloat(alpha) / 100.0f;
                if (alphaValue == 0) {
                    alphaValue = 1.0f;
                }
                showGifBorder = alphaValue >= 0.5f;
                this.setAlpha(alphaValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        // These four parses are not inside a try, so each extra must hold an integer string, and
        // the values are used as raw pixels. A missing or non-numeric value throws out of isReady.
        int leftMargin = Integer.parseInt(adSession.getExtra(StringDecoder.decodeString(new byte[]{}, 12)));
        int topMargin = Integer.parseInt(adSession.getExtra(XorDecoder.decodeXor(new byte[]{}, 168)));
        int width = Integer.parseInt(adSession.getExtra(StringDecoder.decodeString(new byte[]{}, 87)));
        int height = Integer.parseInt(adSession.getExtra(StringDecoder.decodeString(new byte[]{}, 135)));
        int px2 = DensityUtil2.dipToPx(getContext(), 2);
        int px15 = DensityUtil2.dipToPx(getContext(), 15);
        // The container's height is 6/5 of its width, using integer division: width 300 gives 360.
        // It need not match the height extra, which sizes this whole view instead.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 6 / 5);
        params.gravity = Gravity.CENTER;
        params.setMargins(px2, px2, px2, px2);
        rootLayout.addView(adContainer, params);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The footer sits at the bottom right of rootLayout, and addFooter fills it with the base
        // class's footer content.
        rootLayout.addView(infoRow, params2);
        addFooter(infoRow);

        // The overlay is added after adContainer and infoRow, so it draws above them. Each child
        // added later in this method sits on top of the ones before it.
        if (showGifBorder) {
            GifImageView imageView = new GifImageView(this.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.native_msg_gif_border);
            rootLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The close button is added last so it stays above the border and the content; tapping it
        // calls the base class's close.
        ImageView close = new ImageView(getContext());
        close.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(px15, px15);
        closeParams.gravity=Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(px2, px2, px2, px2);
        rootLayout.addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Places this view at leftMargin/topMargin with the width and height from the extras.
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(width, height);
        params5.topMargin =topMargin;
        params5.leftMargin = leftMargin;
        this.setLayoutParams(params5);
        this.setBackgroundColor(Color.WHITE);
        // Always reports ready. A parse failure above throws instead of returning false.
        return true;
    }

    @Override
    public String getAdUnitId() {
        return StringDecoder.decodeString(new byte[]{}, 94);
    }

    @Override
    public void addContent(View view) {
        adContainer.addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
