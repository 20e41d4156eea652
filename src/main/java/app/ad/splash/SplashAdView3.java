/*
 * Builds a bottom-anchored card ad whose media sits over a layered background, with title,
 * subtitle and description texts that fall back to built-in strings when empty. setupViews
 * inflates the layout, adds a right-bottom footer container, sizes adContainer to 16:9 and fills
 * the texts, so it must run before renderBitmap or addContent, which use adContainer and
 * ll_ad_container. Both of those call loadBackground first and then add their media and the
 * footer, so the media is drawn above the background. The background comes from a given bitmap,
 * else from an image loaded asynchronously from resolveText(), else from a solid color.
 * bgBitampBackground is shared by renderBitmap, the load callback and close, which recycles it;
 * trackEvent starts an endlessly repeating animation on the description.
 */
package app.ad.splash;

import sdk.core.base.common.ui.DensityUtil2;
import app.image.load.ImageLoader;
import app.assetcache.LogUtil;
import app.ui.card.ActionListener;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import ad.banner.view.AdBaseView;
import ads.core.AdViewHost2;
import renbezo.codec.StringDecoder;
import app.base.lib.codec.text.TextDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fy.cjyxlm.vivo.R;
import com.adview.AdContainer;

/**
 * 带背景图和描述文字动效的卡片广告View
 */
public class SplashAdView3 extends AdBaseView {
    static {
        StringDecoder.decode(new byte[]{}, 192);
    }

    /**
     * Static, so it is shared by every instance. It is used as a dp count: isReady makes the view
     * this tall, and setupViews derives the container width from it.
     */
    public static int heightPercent = 100;

    public ViewGroup adContent;
    
    public TextView description;
    public AdContainer adContainer;
    public RelativeLayout ll_root;
    public LinearLayout ll_ad_container;
    /**
     * Holds either the RGB_565 copy made in renderBitmap or the bitmap delivered by the image
     * loader. close recycles whichever is present.
     */
    public Bitmap bgBitampBackground;
    public SplashAdView3(@NonNull Context context, Card info) {
        super(context, info);
    }

    @Override
    public void bindTitle(TextView title) {
        adItem.setListener(new ActionListener.Callback() {

        });
    }

    @Override
    public void renderBitmap(Bitmap bitmap) {

        ImageView bitmapView = new ImageView(getContext());
        bitmapView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapView.setImageBitmap(bitmap);
        bitmapView.setId(R.id.chw);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Equal sides make the two tests one, so only a square under 150 px keeps its own size. A
        // 100x100 bitmap is drawn centered at 100x100, while 100x200 or 300x300 fills the
        // container under FIT_CENTER.
        if(width == height && (width < 150 ||  height < 150)){
            params.width = width;
            params.height = height;
        }
        // copy returns a new bitmap, so recycling it in close leaves the caller's bitmap
        // untouched. RGB_565 drops any alpha.
        bgBitampBackground = bitmap.copy(Bitmap.Config.RGB_565, true);
        loadBackground(adContainer,bgBitampBackground);
        // Added after loadBackground, and FrameLayout draws later children on top, so the creative
        // covers the background and overlay layers.
        adContainer.addView(bitmapView,params);

        addFooter(ll_ad_container);

    }

    @Override
    public void setupViews() {
        // With a null parent the layout root's own layout params are not applied, which is why
        // params are built on the next line.
        adContent = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.abj, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(adContent,params);
        ll_root = findViewById(R.id.nin);
        description = findViewById(R.id.elo);
        TextView title = findViewById(R.id.title_text);
        TextView tv_desc = findViewById(R.id.q2q);
        adContainer = findViewById(R.id.eok);
        ImageView close =  findViewById(R.id.t3w);

        // The footer container is built in code and pinned to the bottom-right of ll_root. Its id
        // lets the builder below refer to it.
        ll_ad_container = new LinearLayout(getContext());
        ll_ad_container.setOrientation(LinearLayout.HORIZONTAL);
        ll_ad_container.setId(R.id.ngn);
        RelativeLayout.LayoutParams lp_ad_container = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ad_container.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_ad_container.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_root.addView(ll_ad_container,lp_ad_container);
        // Each builder setter receives a view id from this layout rather than a size. The builder
        // is then kept in adData.
        CardHolder.Builder builder = new CardHolder.Builder(adContent);
        builder.setMarginStart(R.id.elo);
        builder.setPaddingTop(R.id.eok);
        builder.setMarginTop(R.id.ngn);
        builder.setPaddingBottom(R.id.title_text);
        builder.setPaddingStart(R.id.q2q);
        adData = builder;
        
        ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
        // 容器宽度按 16:9 比例计算
        lp.width =  DensityUtil2.dpToPx(getContext(),heightPercent)  * 16 / 9;
        adContainer.setLayoutParams(lp);
        views.add(ll_root);
        views.add(adContainer);
        views.add(description);

        views.add(title);

        // A null or empty subtitle becomes "". INVISIBLE still reserves the view's space, so the
        // rest of the layout does not shift.
        String desc = TextUtils.isEmpty(adItem.getSubtitle()) ?
                "" : adItem.getSubtitle();
        if(!TextUtils.isEmpty(desc)){
            tv_desc.setText(desc);
        } else {
            tv_desc.setVisibility(INVISIBLE);
        }

        String descText = adItem.getDescription();
        if(!TextUtils.isEmpty(descText)){
            description.setText(descText);
        } else {
            String description = TextDecoder.decode(new byte[]{}, 204);
            this.description.setText(description);
        }

        String titleText = TextUtils.isEmpty(adItem.getTitle()) ?
                TextDecoder.decode(new byte[]{}, 205) : adItem.getTitle();
        title.setText(titleText);

        // Setting a listener, even an empty one, makes the view clickable, so taps on it are
        // consumed here instead of passing to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through this class's close, so the background bitmap is recycled as well.
                close();
            }
        });
        
        // The description view is what arrives as the title parameter.
        bindTitle(description);
    }

    @Override
    public boolean isReady() {
        // Returns true in every case, but first resizes this view to full width and a height of
        // heightPercent dp.
        FrameLayout.LayoutParams  lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,  DensityUtil2.dpToPx(getContext(), heightPercent));
        setLayoutParams(lp);
        return true;
    }

    /**
     * 为广告容器加载背景图
     * @param container 加载广告的容器
     * @param background 广告背景图片
     */
    public final void loadBackground(FrameLayout container,Bitmap background) {
        if (background != null) {
            // Layers, in order: the given bitmap, then the fixed klg overlay drawable, and later
            // the media added by the caller.
            ImageView imageView = createImageView(getContext(),background);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(imageView, layoutParams);

            ImageView bgView2 = new ImageView(getContext());
            bgView2.setScaleType(ImageView.ScaleType.FIT_XY);
            bgView2.setImageResource(R.drawable.klg);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            container.addView(bgView2, lp2);
        } else {
            // A non-empty result is passed to loadImage as the image to fetch.
            String bgPic = resolveText();
            if (!TextUtils.isEmpty(bgPic)) {

                // The placeholder and overlay are added at once, before the load finishes, so the
                // layer order stays the same however late the bitmap arrives.
                ImageView bgView = createImageView(getContext(),null);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(bgView, lp);

                ImageView bgView2 = new ImageView(getContext());
                bgView2.setScaleType(ImageView.ScaleType.FIT_XY);
                bgView2.setImageResource(R.drawable.klg);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                container.addView(bgView2, lp2);

                loadImage(bgPic, new ImageLoader.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {

                        // If adSession is null when the load returns, the result is dropped and no
                        // view is changed.
                        if (adSession == null) {
                            LogUtil.logDebugMessage(TextDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 232));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.logInfo(TextDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 108));
                            // A null bitmap leaves the placeholder empty and shows a fixed color
                            // on the container instead.
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 17)));
                        } else {
                            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 171), TextDecoder.decode(new byte[]{}, 166));
                            // Stored so that close recycles it.
                            bgBitampBackground = bitmap;
                            bgView.setImageBitmap(bgBitampBackground);
                        }
                    }

                    @Override
                    public void onError(String url, String errorMessage) {

                        if (adSession == null) {
                            LogUtil.logDebugMessage(TextDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 120));
                        } else {
                            LogUtil.logInfo(TextDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 227) + errorMessage);
                            // A failed load ends the same way as a null bitmap: a fixed background
                            // color.
                            container.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 132)));
                        }
                    }
                });
            } else {
                // With neither a bitmap nor an image text, only a color is set, and no image or
                // overlay views are added.
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 109)));
            }
        }

        // Runs on every path, before any asynchronous load completes.
        LogUtil.logInfo(TextDecoder.decode(new byte[]{}, 28), TextDecoder.decode(new byte[]{}, 245));

    }

    @Override
    public void trackEvent(AdViewHost2 trackInfo, String event) {
        super.trackEvent(trackInfo, event);
        //卡片描述文字的动效
        animator = new AnimatorSet();
        // The 13 keyframes swing 0, 15, 0, -15 three full times and end at 0.
        // AnimatorSet.setDuration passes 1000 ms to its child, so each run takes a second, about
        // 333 ms per swing, repeating forever.
        ObjectAnimator anim = ObjectAnimator.ofFloat(description, TextDecoder.decode(new byte[]{}, 164), 0f, 15f, 0f, -15f,
                0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(1000);
        ((AnimatorSet) animator).play(anim);
        animator.start();
    }

    @Override
    public void close() {
        super.close();
        // Nulling the field after recycling makes a second close call skip this block, for example
        // when the close button fires and the host closes the view too.
        if (bgBitampBackground != null && !bgBitampBackground.isRecycled()) {
            bgBitampBackground.recycle();
            bgBitampBackground = null;
        }

    }

    @Override
    public String getAdUnitId() {
        // Returns a fixed built-in string, not a value taken from the ad item.
        return TextDecoder.decode(new byte[]{}, 59);
    }

    @Override
    public void addContent(View contentView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The item's bitmap is passed without copying and, on this non-null path, is not stored in
        // bgBitampBackground, so close does not recycle it.
        loadBackground(adContainer,adItem.getImageBitmap());
        adContainer.addView(contentView,lp);
        addFooter(ll_ad_container);
    }
}
