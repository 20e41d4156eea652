/*
 * Builds a native message ad view. setupViews inflates the layout, finds the ad container, the
 * animated background and the close button, and registers views with the base class. isReady sizes
 * the view and its background from the session subtype. It also widens a host container obtained
 * from AdManager when the ad is wider, and keeps the old width in savedWidth. close puts that
 * width back before the base close runs.
 */
package app.ad.splash;

import renbezo.codec.StringDecoder;
import ads.core.AdManager;
import ad.banner.view.AdBaseView;
import sdk.ad.util.display.metrics.DensityUtil;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import com.adwidget.AdContainer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fy.cjyxlm.vivo.R;

public class NativeMsgView extends AdBaseView {
    public View contentView;
    public ImageView closeButton;
    public ImageView gifImage;
    public AdContainer adContainer;
    /**
     * Stays zero until isReady widens the container; close treats zero or less as nothing to
     * restore.
     */
    public int savedWidth;  // 记录原始宽度，关闭时恢复

    public NativeMsgView(@NonNull Context context, Card config) {
        super(context, config);
    }

    @Override
    public void renderBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        // Wrap width with full height lets FIT_CENTER scale the bitmap to the container's height
        // while keeping its proportions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        adContainer.addView(imageView, params);
    }

    @Override
    public void setupViews() {
        contentView = LayoutInflater.from(getContext())
            .inflate(R.layout.k54, null);
        addView(contentView);

        adContainer = contentView.findViewById(R.id.eok);
        closeButton = contentView.findViewById(R.id.t3w);
        LinearLayout marginLayout = contentView.findViewById(R.id.ngn);
        gifImage = contentView.findViewById(R.id.qxs);

        CardHolder.Builder builder = new CardHolder.Builder(contentView);
        builder.setPaddingTop(R.id.eok);
        builder.setMarginTop(R.id.ngn);
        // The builder records padding-top and margin-top targets inside the inflated layout and is
        // kept in the inherited adData field.
        adData = builder;

        adContainer.setAspectRatio(1.6F);
        adContainer.setMode(0);

        // 加载GIF背景到独立的ImageView
        Glide.with(getContext())
            .load(R.drawable.native_msg_gif_bg)
            .into(gifImage);

        addFooter(marginLayout);
        views.add(contentView);
        views.add(adContainer);

        // The close button goes through close(), so the container width is restored on user
        // dismissal too.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public boolean isReady() {
        int sizeType = adSession.getSubType();

        // 根据尺寸类型设置按钮和高度
        int height = DensityUtil.dpToPx(getContext(), 50);
        int buttonSize;

        ViewGroup.LayoutParams closeParams = closeButton.getLayoutParams();
        // Subtype 8 gives a 100 dp height and a close button one fifth of that, about 20 dp.
        // Subtype 7 gives 80 dp and one quarter, also about 20 dp. Any other value keeps 50 dp and
        // leaves the button's layout untouched.
        switch (sizeType) {
            case 8:
                height = DensityUtil.dpToPx(getContext(), 100);
                buttonSize = height / 5;
                closeParams.height = buttonSize;
                closeButton.setLayoutParams(closeParams);
                break;

            case 7:
                height = DensityUtil.dpToPx(getContext(), 80);
                buttonSize = height / 4;
                closeParams.height = buttonSize;
                closeButton.setLayoutParams(closeParams);
                break;
        }

        // 宽度为高度的 6 倍
        int width = height * 6;

        // 使用 FrameLayout.LayoutParams 居中自己
        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(width, height);
        // Width is six times the height, for example 100 dp gives 600 dp. The gravity only applies
        // when the parent lays out with FrameLayout params.
        selfParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(selfParams);

        // 设置GIF独立ImageView的宽高
        ViewGroup.LayoutParams gifParams = gifImage.getLayoutParams();
        gifParams.width = width;
        gifParams.height = height;
        // The background gets the same size as the view, so the animation covers the whole ad
        // area.
        gifImage.setLayoutParams(gifParams);

        // 获得并横向扩展容器，使原生消息完整显示
        ViewGroup container = AdManager.sharedInstance().getContainerById(
                StringDecoder.decodeString(new byte[]{}, 5));
        if (container != null) {
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            int currentWidth = containerParams.width;
            // 如果原生消息宽度大于容器，则横向扩展
            if (width > currentWidth) {
                savedWidth = currentWidth;  // 记录原始宽度用于关闭时恢复
                containerParams.width = width;
                container.setLayoutParams(containerParams);
            }
        }

        // Always true; the method is called for its sizing side effects.
        return true;
    }

    @Override
    public void close() {
        // 关闭时恢复容器原始宽度
        ViewGroup container = AdManager.sharedInstance().getContainerById(
                StringDecoder.decodeString(new byte[]{}, 145));
        // Restores only when isReady recorded a positive original width.
        if (container != null && savedWidth > 0) {
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            containerParams.width = savedWidth;
            container.setLayoutParams(containerParams);
        }

        // Base close runs after the width restore.
        super.close();
    }

    @Override
    public String getAdUnitId() {
        return StringDecoder.decodeString(new byte[]{}, 172);
    }

    @Override
    public void addContent(View view) {
        // 将广告 View 铺满 adContainer
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Unlike renderBitmap, which wraps the width, supplied ad views fill the container in both
        // directions.
        adContainer.addView(view, params);
    }
}
