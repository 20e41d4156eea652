/*
 * Builds an ad card view on top of AdBaseView. setupViews reads the card's layout mode. Modes 9,
 * 10 and 11 get a bare frame holding the card's own view and a close icon; every other mode
 * inflates a full card with title, description, call-to-action button and an optional app-info
 * row. show returns early if the view is already attached. Otherwise isReady sizes the view by
 * mode, and its result picks either onLoad or the closed path that hands the built CardHolder to
 * onResult and calls trackEvent. Media comes in through renderBitmap or addContent; both layer a
 * background into adContainer through fillBackground before adding the content and the footer.
 * backgroundBitmap is shared by renderBitmap, the image-load callback and close, which recycles
 * it.
 */
package app.ad.splash;

import ads.core.AdInfo;
import ads.core.AdViewHost2;

import renbezo.codec.StringDecoder;
import renbezo.codec.TextDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import app.assetcache.LogUtil;
import sdk.core.base.common.ui.DensityUtil2;
import app.image.load.ImageLoader;
import app.ui.card.ActionListener;
import app.ui.card.Card;
import app.ui.card.CardHolder;

import ad.banner.view.AdBaseView;

import com.fy.cjyxlm.vivo.R;
import com.widget.AdContainer;

/**
 * 广告视图
 */
public class AdViewAdapter extends AdBaseView {
    /**
     * Pixel height set by isReady from the mode's dp height; the same value becomes this view's
     * layout height.
     */
    public int layoutHeight;
    /**
     * Layout mode copied from the card in setupViews. It picks the setup branch there, the button
     * variant in inflateCardLayout (4 means full-width button) and the height in isReady.
     */
    public int layoutType;

    /** 广告内容容器 */
    public AdContainer adContainer;
    /** 关闭按钮 */
    public ImageView closeIcon;
    /** 按钮行 */
    public LinearLayout buttonRow;
    /** 内容视图 */
    public ViewGroup contentView;
    /** 应用名称 */
    public TextView appNameView;
    /** 描述信息 */
    public TextView descriptionView;
    /** 版本 */
    public TextView versionView;
    /** 标题 */
    public TextView titleView;
    /** 行动按钮 */
    public TextView ctaView;
    /** 厂商 */
    public TextView companyView;
    /** 隐私条款 */
    public TextView privacyView;
    /** 权限 */
    public TextView permissionView;
    /** 介绍 */
    public TextView introduceView;
    /** 背景图片 */
    public Bitmap backgroundBitmap;

    /**
     * 构造函数
     */
    public AdViewAdapter(Context context, Card card) {
        super(context, card);
        StringDecoder.decode(new byte[] {}, 9);
    }

    /**
     * 获取广告单元ID
     */
    @Override
    public String getAdUnitId() {
        // show passes this value to trackEvent as the event name when isReady returns false.
        return TextDecoder.decode(new byte[] {}, 88);
    }

    /**
     * 应用高度自适应
     */
    @Override
    public boolean isReady() {
        // Height in dp. It stays at 100 for the cases that don't change it (modes 2 and 11). For
        // example, mode 3 gives 120 dp and three description lines.
        int ch = 100;
        // Becomes false only for modes 9, 10 and 11, the modes built by setupCloseButton, so show
        // sends them down its not-ready path.
        boolean flag = true;
        switch (layoutType) {
            case 1:
                ch = 80;
                descriptionView.setLines(2);
                break;
            case 2:
                descriptionView.setLines(2);
                break;
            case 3:
                ch = 120;
                descriptionView.setLines(3);
                break;
            case 4:
                ch = 150;
                descriptionView.setLines(3);
                break;
            // Modes 9 to 11 leave the text views alone because setupCloseButton never assigns
            // titleView or descriptionView.
            case 9:
                ch = 50;
                flag = false;
                break;
            case 10:
                ch = 80;
                flag = false;
                break;
            case 11:
                flag = false;
                break;
            default:
                // Covers every other mode, including 0 and negative values: one line each for
                // title and description, and 50 dp high.
                titleView.setLines(1);
                descriptionView.setLines(1);
                ch = 50;
        }
        layoutHeight = DensityUtil2.dpToPx(getContext(), ch);
        // New params of MATCH_PARENT width fix the whole view's height at layoutHeight, whatever
        // the content measures.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));
        return flag;
    }

    @Override
    public void renderBitmap(Bitmap image) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(image);
        imageView.setId(R.id.chw);
        // Width over height as a float. For example, a 1280x720 bitmap gives about 1.78, so the
        // container is sized to the image's shape.
        float ratio = (float) image.getWidth() / image.getHeight();
        adContainer.setAspectRatio(ratio);
        FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fl2.gravity = Gravity.CENTER;
        // Bitmap.copy returns a new mutable RGB_565 bitmap held by this view, so close can recycle
        // it without touching the caller's image.
        backgroundBitmap = image.copy(Bitmap.Config.RGB_565, true);
        // The background layers go in before imageView, so in the FrameLayout's drawing order the
        // image sits on top of them.
        fillBackground(adContainer, backgroundBitmap);
        adContainer.addView(imageView, fl2);
        // The logged child count is taken after both the background layers and the image have been
        // added.
        int count = adContainer.getChildCount();
        LogUtil.logDebug(TextDecoder.decode(new byte[] {}, 182), TextDecoder.decode(new byte[] {}, 175) + count);
        // The footer goes into buttonRow only after the media is in place.
        addFooter(buttonRow);
    }

    /**
     * 加载内容
     */
    @Override
    public void setupViews() {
        // 设置广告内容
        layoutType = adItem.getLayoutMode();
        // These three modes skip the inflated layout; they are the same modes isReady reports as
        // not ready.
        if (layoutType != 9
                && layoutType != 10
                && layoutType != 11) {
            inflateCardLayout();
            setupNativeViews();
        } else {
            setupCloseButton();
        }
        views.add(this);
        // Runs last because it tests closeIcon and ctaView, which only the branch above assigns.
        bindClickListeners();
    }

    /**
     * 设置关闭按钮
     */
    public final void setupCloseButton() {
        // Here contentView is a plain FrameLayout filling this view, with no inflated children.
        contentView = new FrameLayout(getContext());
        addView(
                contentView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both setup paths register R.id.eok with the builder. Here that id belongs to wrapView;
        // in the inflated layout it is adContainer.
        CardHolder.Builder builder = new CardHolder.Builder(contentView);
        builder.setPaddingTop(R.id.eok);
        adData = builder;

        ImageView avatarView;
        // 18 dp is used as the close icon's size, and half of it (9 dp) as the wrapper's top and
        // left margin.
        int shiftPx = DensityUtil2.dpToPx(getContext(), 18);
        if (adItem.getView() != null) {
            View cardView = adItem.getView();
            try {
                // A view can have only one parent, so the card's view is detached from any earlier
                // parent before it is re-added. A failure is printed and setup goes on.
                if (cardView.getParent() != null) {
                    ((ViewGroup) cardView.getParent()).removeView(cardView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            FrameLayout wrapView = new FrameLayout(getContext());
            wrapView.setId(R.id.eok);
            int wh = DensityUtil2.dpToPx(getContext(), 2);
            // The wrapper is a 2 dp square anchored top-left at the 9 dp offset, with the card's
            // view inside it.
            FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(wh, wh);
            ll.gravity = Gravity.TOP | Gravity.LEFT;
            ll.leftMargin = ll.topMargin = shiftPx / 2;
            wrapView.addView(cardView);
            contentView.addView(wrapView, ll);
        }
        /* 设置关闭按钮 */
        closeIcon = avatarView = new ImageView(getContext());
        avatarView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams bll = new FrameLayout.LayoutParams(shiftPx, shiftPx);
        bll.gravity = Gravity.LEFT | Gravity.TOP;
        // Added after the wrapper, so it draws above it in the same corner. Because it is also
        // closeIcon, bindClickListeners wires it to close.
        contentView.addView(avatarView, bll);
    }

    /**
     * 设置原生视图
     */
    public final void setupNativeViews() {
        // The app-info row is filled only when the card has an app name. Any Throwable from a
        // lookup or card getter is caught and logged, so a missing view does not abort setupViews.
        try {
            String name = adItem.getAppName();
            if (!TextUtils.isEmpty(name)) {
                RelativeLayout infoView = findViewById(R.id.e3r);
                appNameView = findViewById(R.id.ad_app_name);
                companyView = findViewById(R.id.ad_company);
                versionView = findViewById(R.id.ad_app_version);
                privacyView = findViewById(R.id.ad_privacy);
                permissionView = findViewById(R.id.ad_permission);
                introduceView = findViewById(R.id.ad_introduce);
                // The info row is made visible only in this branch; with no name, its visibility
                // is left as inflated.
                infoView.setVisibility(VISIBLE);
                String company = adItem.getCompany();
                String version = adItem.getVersion();
                appNameView.setText(name);
                companyView.setText(company);
                versionView.setText(version);
                LogUtil.logDebugMessage(StringDecoder.decode(new byte[] {}, 161),
                        TextDecoder.decode(new byte[] {}, 75) + name + StringDecoder.decode(new byte[] {}, 39) + company
                                + StringDecoder.decode(new byte[] {}, 72) + version);

                privacyView.setText(TextDecoder.decode(new byte[] {}, 222));
                // Each link hands its view to adItem.bindClick with its own action type.
                privacyView.setOnClickListener(v -> onPrivacyClick(v));

                permissionView.setText(StringDecoder.decode(new byte[] {}, 90));
                permissionView.setOnClickListener(v -> onPermissionClick(v));

                introduceView.setText(TextDecoder.decode(new byte[] {}, 23));
                introduceView.setOnClickListener(v -> onIntroduceClick(v));
            } else {
                LogUtil.logDebugMessage(TextDecoder.decode(new byte[] {}, 132),
                        TextDecoder.decode(new byte[] {}, 95));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(TextDecoder.decode(new byte[] {}, 26),
                    StringDecoder.decode(new byte[] {}, 3) + e);
        }
    }

    /**
     * 填充卡片布局
     */
    public final void inflateCardLayout() {
        // Inflated with a null root, so addView below supplies the layout params.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.n24, null);
        addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // findViewById on this view searches the contentView just added, so the inflate must come
        // first.
        titleView = findViewById(R.id.j23);
        descriptionView = findViewById(R.id.e32);
        closeIcon = findViewById(R.id.ru1);
        buttonRow = findViewById(R.id.ngn);
        adContainer = findViewById(R.id.eok);
        View buttonContainer = findViewById(R.id.o_c);
        // The builder gets adContainer's id for top padding and buttonRow's id for top margin; the
        // CTA's id is added below once the variant is chosen.
        CardHolder.Builder builder = new CardHolder.Builder(contentView);
        builder.setPaddingTop(R.id.eok);
        builder.setMarginTop(R.id.ngn);
        adData = builder;

        // The button text defaults to the decoded string; the card's caption replaces it only when
        // it is not empty.
        String ctaText = TextDecoder.decode(new byte[] {}, 239);
        if (!TextUtils.isEmpty(adItem.getCaption())) {
            ctaText = adItem.getCaption();
        }

        if (!TextUtils.isEmpty(adItem.getTitle())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(adItem.getTitle());
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(adItem.getText())) {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(adItem.getText());
        } else {
            descriptionView.setVisibility(GONE);
        }

        // An empty title undoes the GONE set above and shows a decoded default instead, so the
        // title is visible after this method in every case.
        if (TextUtils.isEmpty(adItem.getTitle())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(TextDecoder.decode(new byte[] {}, 235));
        }

        ViewGroup.LayoutParams params = buttonContainer.getLayoutParams();
        // Mode 4 uses button mnv and stretches its container to full width. Other modes use elo at
        // wrap_content. The unused button's visibility is not changed here.
        if (layoutType == 4) {
            ctaView = findViewById(R.id.mnv);
            adData.setMarginStart(R.id.mnv);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ctaView = findViewById(R.id.elo);
            adData.setMarginStart(R.id.elo);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ctaView.setVisibility(VISIBLE);
        ctaView.setText(ctaText);
        buttonContainer.setLayoutParams(params);

        // When the placement equals the decoded value, the close icon gets ALIGN_PARENT_RIGHT. The
        // cast requires closeIcon's params to be RelativeLayout params.
        String location = adItem.getPlacement();
        if (!TextUtils.isEmpty(location)
                && StringDecoder.decode(new byte[] {}, 28).equals(location)) {
            RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) closeIcon
                    .getLayoutParams();
            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeIcon.getId());
        }
    }

    /**
     * 跟踪事件
     */
    @Override
    public void trackEvent(AdViewHost2 listener, String event) {
        // The base handling runs first. The pulse is added only when ctaView exists, which only
        // inflateCardLayout ensures.
        super.trackEvent(listener, event);
        if (ctaView == null)
            return;
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators run their decoded property from 1.0 to 0.8 and back to 1.0 on the button.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.ctaView,
                StringDecoder.decode(new byte[] {}, 96), new float[] {
                        1.0f, 0.8f, 1.0f
                });
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.ctaView,
                StringDecoder.decode(new byte[] {}, 39), new float[] {
                        1.0f, 0.8f, 1.0f
                });
        // With infinite repeats the set never ends by itself; each 1000 ms cycle repeats until it
        // is stopped.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        // play().with() starts both animators together, so the two axes move in step.
        animatorSet.play(scaleX).with(scaleY);
        // Kept in the base class's animator field, where later code can reach the running set.
        super.animator = animatorSet;
        animatorSet.start();
    }

    /**
     * 关闭广告
     */
    @Override
    public void close() {
        // The base close runs first. The null and isRecycled checks make a second close, such as a
        // tap after closing, a no-op for the bitmap.
        super.close();
        // 资源清理
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * 显示广告
     */
    @Override
    public void show(AdViewHost2 listener) {
        // A parent means the view is already attached, so show records an event and returns
        // without re-sizing or re-notifying.
        if (getParent() != null) {
            LogUtil.logDebugMessage(TextDecoder.decode(new byte[] {}, 107),
                    TextDecoder.decode(new byte[] {}, 0) + this);
            /* 添加埋点 */
            adItem.recordEvent(
                    TextDecoder.decode(new byte[] {}, 28),
                    TextDecoder.decode(new byte[] {}, 73), "", "");
            return;
        }
        /* 通知显示 */
        if (isReady()) {
            // isReady has already applied the height and line counts by the time onLoad runs.
            onLoad(listener);
        } else {
            // adData is assigned in both setup paths, so the null check only matters if show runs
            // before setupViews.
            closed = true;
            if (adData != null) {
                onResult(adData.build());
            }
            trackEvent(listener, getAdUnitId());
        }
    }

    /**
     * 绘制背景
     *
     * @param container 容器视图
     * @param bgBitmap  背景图片
     */
    public final void fillBackground(AdContainer container, Bitmap bgBitmap) {
        // 优先使用外部传入的 bitmap
        if (bgBitmap != null) {
            // With a bitmap, two layers are added: the center-cropped bitmap, then the klg texture
            // stretched over it with FIT_XY.
            LogUtil.logDebug(TextDecoder.decode(new byte[] {}, 138),
                    TextDecoder.decode(new byte[] {}, 70));
            int rawWidth = bgBitmap.getWidth();
            int rawHeight = bgBitmap.getHeight();

            ImageView bgImage = createImageView(
                    getContext(),
                    bgBitmap);

            bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(bgImage, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 叠加背景纹理
            ImageView gridImage = new ImageView(getContext());
            gridImage.setScaleType(ImageView.ScaleType.FIT_XY);
            gridImage.setImageResource(R.drawable.klg);
            container.addView(gridImage, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // 使用 URL 加载背景图
            String backgroundUrl = resolveText();
            // Without a bitmap, the URL from resolveText is used. An empty URL falls through to a
            // solid color.
            if (!TextUtils.isEmpty(backgroundUrl)) {
                LogUtil.logDebug(TextDecoder.decode(new byte[] {}, 4),
                        StringDecoder.decode(new byte[] {}, 119));

                // 创建背景图容器
                ImageView bgImage = createImageView(
                        getContext(),
                        null);
                // The placeholder image view is added empty now so the texture can sit above it
                // before the network load finishes.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                container.addView(bgImage, params);

                // 叠加背景纹理
                ImageView gridImage = new ImageView(getContext());
                gridImage.setScaleType(ImageView.ScaleType.FIT_XY);
                gridImage.setImageResource(R.drawable.klg);
                container.addView(gridImage, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // 加载网络图片
                loadImage(backgroundUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // The callback can arrive after the view has lost its card; a null adItem
                        // drops the update.
                        if (getBoundAdItem(AdViewAdapter.this) == null) {
                            LogUtil.logDebugMessage(TextDecoder.decode(new byte[] {}, 48),
                                    StringDecoder.decode(new byte[] {}, 209));
                            return;
                        }
                        if (bitmap != null) {
                            LogUtil.logInfo(StringDecoder.decode(
                                    new byte[] {}, 184),
                                    StringDecoder.decode(new byte[] {}, 220));
                            // 缓存 bitmap
                            setBackgroundBitmap(AdViewAdapter.this, bitmap);
                            // Stored through the static setter, so close will later recycle this
                            // loaded bitmap too.
                            bgImage.setImageBitmap(getBackgroundBitmap(AdViewAdapter.this));
                        } else {
                            // 图片为空时使用纯色背景
                            LogUtil.logInfo(StringDecoder.decode(new byte[] {}, 77),
                                    TextDecoder.decode(new byte[] {}, 107));
                            // A null bitmap leaves the placeholder empty and colors the container
                            // instead.
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 185)));
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        // The error path makes the same card check before touching the container.
                        if (getAdItemForBinding(AdViewAdapter.this) == null) {
                            LogUtil.logDebugMessage(StringDecoder.decode(new byte[] {}, 189),
                                    StringDecoder.decode(new byte[] {}, 219));
                            return;
                        }
                        LogUtil.logInfo(TextDecoder.decode(new byte[] {}, 164),
                                TextDecoder.decode(new byte[] {}, 111) + error);
                        // 出错时使用纯色背景
                        container.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[] {}, 132)));

                    }
                });
            } else {
                // 无背景图，使用纯色背景
                LogUtil.logDebug(StringDecoder.decode(new byte[] {}, 197),
                        TextDecoder.decode(new byte[] {}, 39));
                // With neither a bitmap nor a URL, only the container color is set; no image
                // layers are added.
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 133)));
            }
        }
        // Logged on every branch, before any asynchronous load has finished.
        LogUtil.logInfo(TextDecoder.decode(new byte[] {}, 100),
                TextDecoder.decode(new byte[] {}, 3));
    }

    /**
     * 获取广告条目 - 用于绑定检查
     *
     * @param bind 广告适配器实例
     * @return 广告条目
     */
    public static Card getAdItemForBinding(AdViewAdapter bind) {
        // Used by the load callbacks; it returns null once the adapter's adItem is cleared.
        return bind.adItem;
    }

    /**
     * 获取广告条目 - 用于图片加载后的检查
     *
     * @param bind 广告适配器实例
     * @return 广告条目
     */
    public static Card getBoundAdItem(AdViewAdapter bind) {
        return bind.adItem;
    }

    /**
     * Returns the bitmap it stores, so a call can be used inline.
     */
    public static Bitmap setBackgroundBitmap(AdViewAdapter bind, Bitmap bitmap) {
        bind.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getBackgroundBitmap(AdViewAdapter bind) {
        return bind.backgroundBitmap;
    }

    @Override
    public void addContent(View content) {
        // A fixed 1.6 ratio, so a 320-wide container is 200 high, whatever the content's own
        // shape.
        adContainer.setAspectRatio(1.6f);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Full width with a 4 dp right margin, centered over the background layers.
        fl.rightMargin = DensityUtil2.dpToPx(getContext(), 4);
        fl.gravity = Gravity.CENTER;
        // The card image may be null; fillBackground then takes its URL or solid-color path.
        Bitmap image = adItem.getImage();
        fillBackground(adContainer, image);
        // Added after fillBackground, so the content draws above the background and texture.
        adContainer.addView(content, fl);
        LogUtil.logDebug(StringDecoder.decode(new byte[] {}, 87),
                StringDecoder.decode(new byte[] {}, 61));
        addFooter(buttonRow);
    }

    /**
     * 隐私条款点击 - 委托给 Card 处理
     */
    private void onPrivacyClick(View view) {
        // Privacy, permission and introduce taps all go through adItem.bindClick, each with its
        // own action type.
        adItem.bindClick(ActionListener.Action.Type.PRIVACY, view);
    }

    /**
     * 权限点击 - 委托给 Card 处理
     */
    private void onPermissionClick(View view) {
        adItem.bindClick(ActionListener.Action.Type.PERMISSION, view);
    }

    /**
     * 介绍点击 - 委托给 Card 处理
     */
    private void onIntroduceClick(View view) {
        adItem.bindClick(ActionListener.Action.Type.INTRODUCE, view);
    }

    /**
     * 绑定点击监听器
     */
    public final void bindClickListeners() {
        /* 绑定关闭事件 */
        if (closeIcon != null) {
            // Close icon taps call close. The empty listener set next on the root takes any tap
            // that no child handles.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        /* 根容器设置空点击监听 - 消耗事件 */
        setOnClickListener(v -> {
            // 空实现,仅消耗事件
        });
        /* 绑定行为按钮为可点击 */
        if (ctaView != null) {
            // Only the inflated layout assigns ctaView, so the bare close-button layout skips
            // this.
            bindTitle(ctaView);
        }
    }
}
