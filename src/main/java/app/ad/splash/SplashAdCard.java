/*
 * Builds a splash ad card view. setupViews inflates one of two layouts, chosen by the session's
 * orientation value, fills in the headline, amount and description text, and hides the close
 * button. Either renderBitmap or addContent then fills the AdContainer with a background image and
 * mask, the ad content, and a bottom-right corner layout that is handed to addFooter. trackEvent
 * shows the close button, at once or after the session's delay, and starts a looping pulse on the
 * button layout; close recycles the bitmap the card holds. adSession must be non-null when
 * setupViews runs, because initLayout reads its orientation.
 */
package app.ad.splash;

import app.ui.card.ActionListener;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import ad.banner.view.AdBaseView;
import ads.core.AdViewHost2;
import app.image.load.ImageLoader;
import app.assetcache.LogUtil;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fy.cjyxlm.vivo.R;
import com.widget.AdContainer;

public class SplashAdCard extends AdBaseView {

    /**
     * Stays INVISIBLE from setupViews until trackEvent shows it, and a click on it calls close.
     */
    public ImageView closeButton;

    public View rootView;

    /**
     * The card owns this bitmap and recycles it in close. renderBitmap sets it to a copy, and the
     * loader callback in fillBackground can replace it with the bitmap it receives.
     */
    public Bitmap adBitmap;

    public AdContainer adContainer;

    /**
     * Created in code rather than inflated, given the id R.id.ngn, and added at the bottom-right
     * of adContainer. A view can have only one parent, so renderBitmap or addContent should run at
     * most once per card.
     */
    public LinearLayout cornerLayout;

    public TextView amountText;

    public int layoutId;

    public TextView titleText;

    /**
     * Holds 16 or 17 after initLayout, because any other session value is replaced by 16;
     * formatCode reads it.
     */
    public int orientation;

    public TextView headlineText;

    public SplashAdCard(@NonNull Context ctx, @NonNull Card adItem) {
        super(ctx, adItem);
    }

    @Override
    public void renderBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.chw);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // 17 is Gravity.CENTER.
        layoutParams.gravity = 17;
        // The new view shows the bitmap as passed, while the card keeps a mutable RGB_565 copy
        // (two bytes per pixel, no alpha) for the background and for recycling in close.
        this.adBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        bitmap = this.adBitmap;
        // The background and mask are added before the centered image, so the image draws above
        // them, since a FrameLayout draws later children on top.
        fillBackground(this.adContainer, bitmap);
        this.adContainer.addView(imageView, layoutParams);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 85 is Gravity.BOTTOM | Gravity.RIGHT, which pins the corner layout to the bottom-right,
        // above every earlier child.
        layoutParams.gravity = 85;
        this.adContainer.addView(this.cornerLayout, layoutParams);
        addFooter(this.cornerLayout);
    }

    @Override
    public void addContent(View addContent) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = 17;
        // The ratio 1.6 is also logged. The background comes from the ad item's bitmap; when that
        // is null, fillBackground falls through to loading the address from resolveText.
        this.adContainer.setAspectRatio(1.6F);
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 129), XorDecoder.decodeXor(new byte[]{}, 139) + 1.6F);
        fillBackground(this.adContainer, this.adItem.getBitmap());
        // A ConstraintLayout is added without explicit params, so it keeps the params it already
        // carries or the container's defaults; any other view is centered and stretched to match
        // the container.
        if (!(addContent instanceof ConstraintLayout)) {
            this.adContainer.addView(addContent, layoutParams);
        } else {
            this.adContainer.addView(addContent);
        }
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 85;
        this.adContainer.addView(this.cornerLayout, layoutParams);
        addFooter(this.cornerLayout);
    }

    @Override
    public void setupViews() {
        // Must run first, because it inflates the layout and sets rootView, and every findViewById
        // below searches that inflated tree.
        initLayout();
        // The builder gets the ids of the amount, container, corner layout, description and
        // headline views, and is stored as adData.
        CardHolder.Builder builder = new CardHolder.Builder(this.rootView);
        builder.setMarginStart(R.id.elo);
        builder.setMarginBottom(R.id.eok);
        builder.setMarginTop(R.id.ngn);
        builder.setPaddingBottom(R.id.title_text);
        builder.setPaddingStart(R.id.q2q);
        this.adData = builder;
        this.closeButton = (ImageView) findViewById(R.id.t3w);
        this.cornerLayout = new LinearLayout(getContext());
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.adContainer = (AdContainer) findViewById(R.id.eok);
        this.headlineText = (TextView) findViewById(R.id.q2q);
        this.amountText = (TextView) findViewById(R.id.elo);
        this.cornerLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.cornerLayout.setId(R.id.ngn);
        this.views.add(this.rootView);
        this.views.add(this.adContainer);
        this.views.add(this.amountText);
        String title = "";
        // An empty or null title hides the headline with INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (!TextUtils.isEmpty(this.adItem.getTitle())) {
            title = this.adItem.getTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            this.headlineText.setText(title);
        } else {
            this.headlineText.setVisibility(INVISIBLE);
        }
        String code = this.adItem.getAmount();
        // A missing amount is replaced by a decoded default, and both paths go through formatCode,
        // so either one can gain a separator.
        if (!TextUtils.isEmpty(code)) {
            this.amountText.setText(formatCode(code));
        } else {
            this.amountText.setText(formatCode(StringDecoder.decodeString(new byte[]{}, 12)));
        }
        // findViewById returns null when the inflated layout has no view with this id, so the
        // description is set, and the view registered, only where it exists; an empty description
        // falls back to a decoded default.
        if (this.titleText != null) {
            String desc =
                TextUtils.isEmpty(this.adItem.getDescription()) ? StringDecoder.decodeString(new byte[]{}, 235) : this.adItem.getDescription();
            this.titleText.setText(desc);
            this.views.add(this.titleText);
        }
        setupListeners(this.amountText);
        this.closeButton.setVisibility(INVISIBLE);
    }

    @Override
    public boolean isReady() {
        // The readiness check also centers the card and stretches it to its parent, and the result
        // is always true.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = 17;
        setLayoutParams(params);
        return true;
    }

    @Override
    public void trackEvent(AdViewHost2 adView, String event) {
        super.trackEvent(adView, event);
        // Handler.postDelayed counts milliseconds, so the value from getDelay is used as
        // milliseconds, and zero or a negative value shows the button at once. The no-argument
        // Handler posts to the calling thread's looper.
        int delaySec = getDelay(this.adSession);
        if (delaySec > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    SplashAdCard.this.closeButton.setVisibility(VISIBLE);
                }
            }, delaySec);
        } else {
            this.closeButton.setVisibility(VISIBLE);
        }
        View btnLayout = this.rootView.findViewById(R.id.btn_layout);
        // Each animator runs from 1.0 to 0.8 and back to 1.0 on the property named by a decoded
        // string. The set's 1000 ms duration applies to each child, and a repeat count of -1
        // (ValueAnimator.INFINITE) keeps the pulse looping until it is cancelled.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat((Object)btnLayout,
            StringDecoder.decodeString(new byte[]{}, 132), new float[] {
                1.0F, 0.8F,
                1.0F
            });
        ObjectAnimator scaleY = ObjectAnimator.ofFloat((Object)btnLayout,
            StringDecoder.decodeString(new byte[]{}, 1), new float[] {
                1.0F, 0.8F,
                1.0F
            });
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);
        set.setDuration(1000L);
        set.play(scaleX).with(scaleY);
        this.animator = set;
        set.start();
    }

    @Override
    public void close() {
        super.close();
        // The close button's click listener also calls close. The null and isRecycled checks,
        // together with clearing the reference, make a second call do nothing.
        if (this.adBitmap != null && !this.adBitmap.isRecycled()) {
            this.adBitmap.recycle();
            this.adBitmap = null;
        }
    }

    /**
     * Wires up the card's click listener, the ad item's action callback, a layout listener that
     * resizes the content view, and the close button.
     */
    public final void setupListeners(TextView targetView) {
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
        setOnClickListener(listener);
        this.adItem.setListener(new ActionListener.Callback() {
        });
        // Stretches the inner content view until it covers the whole root view.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) SplashAdCard.this.rootView.getLayoutParams();
                int currentWidth = SplashAdCard.this.rootView.getWidth();
                int currentHeight = SplashAdCard.this.rootView.getHeight();
                View layout = SplashAdCard.this.rootView.findViewById(R.id.cpy);
                int layoutWidth = layout.getWidth();
                int layoutHeight = layout.getHeight();
                // While the inner view is narrower or shorter than the root, it gets the root's
                // current size and the listener stays registered to check again on the next layout
                // pass. Once it covers the root in both dimensions, the listener removes itself.
                // Example: root 1080x1920 and inner 1080x1700 trigger a resize, and a later pass
                // at 1080x1920 removes the listener.
                if (layoutWidth < currentWidth || layoutHeight < currentHeight) {
                    layoutParams.width = currentWidth;
                    layoutParams.height = currentHeight;
                    layout.setLayoutParams(layoutParams);
                    return;
                }
                SplashAdCard.this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SplashAdCard.this.close();
            }
        });
    }

    // For four-character codes in orientation 16, a separator is inserted in the middle.
    public final String formatCode(String code) {
        String result = code;
        // Example: "1234" with orientation 16 becomes "12", a decoded separator, then "34". "123",
        // "12345" and any code under orientation 17 come back unchanged.
        if (!TextUtils.isEmpty(code) && code.length() == 4 && this.orientation == 16) {
            StringBuilder sb = new StringBuilder();
            sb.append(code.substring(0, 2));
            sb.append(XorDecoder.decodeXor(new byte[]{}, 114));
            sb.append(code.substring(2));
            result = sb.toString();
        }
        return result;
    }

    /**
     * There are three outcomes. A given bitmap is shown under a mask; otherwise a non-empty
     * address from resolveText is loaded asynchronously into a placeholder under the same mask;
     * failing both, the container gets a solid decoded color. In both image branches the mask is
     * added after the image, so it draws on top.
     */
    public final void fillBackground(AdContainer container, Bitmap bitmap) {
        if (bitmap != null) {
            container.addView(createImageView(getContext(), bitmap),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.klg);
            container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final String bgImageUrl = resolveText();
            if (!TextUtils.isEmpty(bgImageUrl)) {
                final ImageView cometImage = createImageView(getContext(), null);
                container.addView(cometImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.klg);
                container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Both callbacks return early, only logging, when adSession has become null, which
                // leaves the placeholder and mask in place. An error or a null bitmap sets a
                // decoded background color on the container; a loaded bitmap replaces adBitmap, so
                // close will recycle it, and fills the placeholder.
                loadImage(bgImageUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onError(String url, String errMsg) {
                        if (SplashAdCard.this.adSession == null) {
                            LogUtil.logDebugMessage(
                                StringDecoder.decodeString(new byte[]{}, 244),
                                XorDecoder.decodeXor(new byte[]{}, 121));
                            return;
                        }
                        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 80),
                            StringDecoder.decodeString(new byte[]{}, 145) + errMsg);
                        container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 62)));
                    }

                    @Override
                    public void onLoaded(String cometUrl, Bitmap cometBmp) {
                        if (SplashAdCard.this.adSession == null) {
                            LogUtil.logDebugMessage(
                                StringDecoder.decodeString(new byte[]{}, 178),
                                StringDecoder.decodeString(new byte[]{}, 246));
                            return;
                        }
                        if (cometBmp == null) {
                            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 208),
                                StringDecoder.decodeString(new byte[]{}, 194));
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 46)));
                        } else {
                            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 128),
                                XorDecoder.decodeXor(new byte[]{}, 187));
                            SplashAdCard.this.adBitmap = cometBmp;
                            cometImage.setImageBitmap(cometBmp);
                        }
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 55)));
            }
        }
        // This log runs on every branch, and on the loading branch it runs before the image has
        // arrived.
        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 51),
            StringDecoder.decodeString(new byte[]{}, 161));
    }

    public final void initLayout() {
        int adSize = this.adSession.getOrientation();
        this.orientation = adSize;
        switch (adSize) {
        case 16:
            this.layoutId = R.layout.qvc;
            break;
        case 17:
            this.layoutId = R.layout.gu9;
            break;
        default:
            // Unsupported orientation: fall back to 16 and report it.
            this.orientation = 16;
            this.adSession.reportEvent(
                XorDecoder.decodeXor(new byte[]{}, 244),
                XorDecoder.decodeXor(new byte[]{}, 62), "", "");
            this.layoutId = R.layout.qvc;
            break;
        }
        // Inflating with a null parent drops the layout root's XML layout params, so explicit
        // params are supplied here: full width, wrapped height, centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 17;
        addView(LayoutInflater.from(getContext()).inflate(this.layoutId, null),
            layoutParams);
        setBackgroundColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 20)));
        // Both layouts must contain R.id.nin, because setupViews and setupListeners use rootView
        // without a null check.
        this.rootView = findViewById(R.id.nin);
    }

    @Override
    public String getAdUnitId() {
        // Returns a fixed decoded string.
        return XorDecoder.decodeXor(new byte[]{}, 188);
    }
}
