package app.ad.splash;

import ads.core.AdInfo;
import ads.core.AdViewHost2;

import ad.banner.view.AdBaseView;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.assetcache.KeyValueStore;
import app.assetcache.LogUtil;
import app.assetcache.StatusBarHeightReader;
import app.image.load.ImageLoader;
import app.ui.card.ActionListener;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import app.ui.card.stats.CardCounter;
import sdk.core.base.common.ui.DensityUtil2;

import com.fy.cjyxlm.vivo.R;
import com.container.AdContainer;
import com.elredor.PulseLoadingView;

import java.util.List;
import java.util.Random;

public class SplashAdView2 extends AdBaseView {
    public ActionResolver actionResolver;
    public View rootView;
    public int layoutRes;
    public TextView appNameView;
    public TextView companyView;
    public TextView appVersionView;
    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;
    public AdContainer mediaView;
    public TextView titleView,descView;
    public TextView ctaView;
    public View mediaContainer;
    public View iconView;
    public int adType;
    public FrameLayout skipLayer;
    public int adHeight,screenHeight;
    public int topMargin;
    public int preDrawCount;
    public LinearLayout bottomBar;
    public int orientation;

    public SplashAdView2(@NonNull Context context,  @NonNull Card card) {
        super(context,card);
    }



    /**
     * 渲染图片素材
     * @param image 图片
     */
    @Override
    public void renderBitmap(Bitmap image) {
        ImageView adImage = new ImageView(getContext());
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setImageBitmap(image);
        adImage.setId(R.id.chw);
        int w = image.getWidth();
        int h = image.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        //小尺寸的正方形图片保持原始大小
        if (w == h && (w < 150 || h < 150)) {
            layoutParams.width = w;
            layoutParams.height = h;
        }
        if (adType >= 9 && adType <=17) {
            if(adType==15) {
                int topBottom = DensityUtil2.dpToPx(getContext(), 4);
                int startEnd = DensityUtil2.dpToPx(getContext(), 2);
                adImage.setPadding(startEnd, topBottom, startEnd, topBottom);
                adImage.setBackgroundResource(R.drawable.iji);
            }

        } else {
            final float aspectRatio = w / (float) h;
            if(aspectRatio==0){
                mediaView.setAspectRatio(1.6f);
            }else{
                mediaView.setAspectRatio(aspectRatio);
            }

        }
        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 206),
                XorDecoder.decodeXor(new byte[]{}, 102) + adType
                        + XorDecoder.decodeXor(new byte[]{}, 21) + mediaView.getAspectRatio());
        if (adType != 15) {
            Bitmap copy = image.copy(Bitmap.Config.RGB_565, true);
            this.adItem.setBitmap(copy);
            fillMedia(mediaView, copy);
        }
        mediaView.addView(adImage, layoutParams);
        //加载buttom bar
        FrameLayout.LayoutParams layoutParam1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaView.addView(bottomBar,layoutParam1);
        addFooter(bottomBar);
    }

    /**
     * 加载布局并填充各个视图
     */
    @Override
    public void setupViews() {
        resolveLayout();
        // register views with binder
        CardHolder.Builder binder = new CardHolder.Builder(rootView);
        binder.setPaddingTop(R.id.eok);
        binder.setMarginTop(R.id.ngn);
        binder.setMarginStart(R.id.elo);
        binder.setPaddingBottom(R.id.title_text);
        binder.setPaddingStart(R.id.q2q);
        this.adData=binder;

        titleView =  rootView.findViewById(R.id.title_text);
        iconView = rootView.findViewById(R.id.t3w);
        skipLayer = (FrameLayout) rootView.findViewById(R.id.t_3);
        mediaView = rootView.findViewById(R.id.eok);
        descView= rootView.findViewById(R.id.q2q);
        ctaView = rootView.findViewById(R.id.elo);

        fillAppInfo();
        if (ctaView == null) {

            // 没有CTA按钮时使用PulseLoadingView的文字视图
            final PulseLoadingView tgtAwrapBtn = rootView.findViewById(R.id.tg);
            ctaView = tgtAwrapBtn.getLabel();
            ctaView.setId(R.id.elo);
            tgtAwrapBtn.setCenterColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 243)));
            tgtAwrapBtn.setFillColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 242)));

        }
        // 创建水平方向的bottomBar
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);

        bottomBar.setId(R.id.ngn);
        View bannerImageView = rootView.findViewById(R.id.io5);
        mediaContainer =  rootView.findViewById(R.id.nin);
        views.add(mediaContainer);
        views.add(mediaView);
        if(bannerImageView!=null) {

            if(adType==10 || adType == 12 || adType == 14) {
                bannerImageView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
                params.topMargin = 0;
                mediaContainer.setLayoutParams(params);

            }else {
                views.add(bannerImageView);
            }

        }


        // 类型15加载并显示图标
        if (adType == 15) {
            String logo = this.adItem.getIconUrl();
            if (!TextUtils.isEmpty(logo)) {
                ImageView imageView = (ImageView) rootView.findViewById(R.id.vj0);
                imageView.setVisibility(View.VISIBLE);
                binder.setMarginEnd(R.id.vj0);
                ImageLoader.getInstance4().loadImage(getContext(), logo, new ImageLoader.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap loadedBitmap) {
                        if (imageView != null) {
                            bitmap = loadedBitmap;
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String message) {
                    }
                });

            }
        }
        // Start filling in the content and bind to all the declared views
        String ttl = "";
        if (!TextUtils.isEmpty(this.adItem.getText())) {
            ttl = this.adItem.getText();
        }
        String ttle = "";
        if (!TextUtils.isEmpty(this.adItem.getSubtitle())) {
            ttle = this.adItem.getSubtitle();
        } else {
            ttle = XorDecoder.decodeXor(new byte[]{}, 154);
        }
        String ctatxt = StringDecoder.decodeString(new byte[]{}, 158);
        if (!TextUtils.isEmpty(this.adItem.getCaption())) {
            ctatxt = this.adItem.getCaption();
        }
        if (titleView != null) {
            if (!TextUtils.isEmpty(ttle)) {
                titleView.setText(ttle);
            }
            binder.setPaddingBottom(R.id.title_text);
        }
        String content="";
        if(!TextUtils.isEmpty(ttl) || !TextUtils.isEmpty(ttle)) {
            if (adType == 3 || adType == 6) {
                content = ttle + StringDecoder.decodeString(new byte[]{}, 244) + ttl;
            } else {
                if (TextUtils.isEmpty(ttl)) {
                    content = ttle;
                } else {
                    content = ttl;
                }
            }
            if (descView != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(content);
                binder.setPaddingStart(R.id.q2q);

            }
        }
        if (ctaView != null) {
            views.add(ctaView);
            ctaView.setText(ctatxt);
            binder.setPaddingStart(ctaView.getId());
        }

        applyClickPolicy();
        applyIconSize();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adjustLayoutForOrientation(mediaView, params);
        if(adType==15) {
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.topMargin = StatusBarHeightReader.getStatusBarHeight(getContext());
        }else{
            params.gravity = Gravity.CENTER;
            if(orientation==1){

               try{
                   String adTag = adSession.getAdKind().toLowerCase();
                   if (TextUtils.equals(adTag, XorDecoder.decodeXor(new byte[]{}, 248))
                           || TextUtils.equals(adTag, XorDecoder.decodeXor(new byte[]{}, 155))
                           || TextUtils.equals(adTag, XorDecoder.decodeXor(new byte[]{}, 59))
                           ||TextUtils.equals(adTag, StringDecoder.decodeString(new byte[]{}, 24))) {
                       params.rightMargin  = params.leftMargin = DensityUtil2.dpToPx(getContext(), 10);
                   }

               }catch (Exception e){}

            }
        }

        addView(rootView, params);
        final int delay = getDelay(adSession);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (skipLayer != null) {
                        skipLayer.setVisibility(View.VISIBLE);
                    }
                }

            }, delay);
        } else if (skipLayer != null) {
            skipLayer.setVisibility(View.VISIBLE);
        }
        if (adType == 15) {
            // 获取需要执行动画的View
            View targetView = rootView.findViewById(R.id.nin);
            // 设置ObjectAnimator动画，将View从屏幕高度的偏移平移到正常位置
            animator = ObjectAnimator.ofFloat(targetView, StringDecoder.decodeString(new byte[]{}, 231), screenHeight, 0);
            // 设置动画时长
            animator.setDuration(500);
            // 开始动画
            animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(ctaView, StringDecoder.decodeString(new byte[]{}, 143), 1.0f, 0.8f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(ctaView, StringDecoder.decodeString(new byte[]{}, 13), 1.0f, 0.8f, 1.0f);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);  // Repeat indefinitely
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.setDuration(1000);  // 1 second duration
            animatorSet.play(scaleX).with(scaleY);
            animator = animatorSet;
            animatorSet.start();
        }
    }
    @Override
    public boolean isReady() {
        if (!TextUtils.isEmpty(adSession.getStringValue(XorDecoder.decodeXor(new byte[]{}, 1)))) {
            topMargin = Integer.parseInt(adSession.getStringValue(XorDecoder.decodeXor(new byte[]{}, 190)));
        }
        FrameLayout.LayoutParams params;
        if (adSession.getAdPlatform().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 178)) || adSession.getAdPlatform().equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{}, 63))) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        params.gravity = Gravity.CENTER;
        if (getChildCount() == 1 && topMargin > 0) {
            View child = getChildAt(0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = topMargin;
        }

        setLayoutParams(params);

        return true;
    }

    /**
     * 点击处理策略
     */
    public final void applyClickPolicy() {
        final String clicked = XorDecoder.decodeXor(new byte[]{}, 73);
        int clicked2 = KeyValueStore.getInt(clicked, 0);
        String clicked2Key = XorDecoder.decodeXor(new byte[]{}, 44);
        int noClickCount = KeyValueStore.getInt(clicked2Key, 0);
        int weight = 0;
        if (clicked2 <= noClickCount) {
            clicked2++;
            KeyValueStore.putInt(XorDecoder.decodeXor(new byte[]{}, 166), 0);
        } else {
            clicked2++;
            weight = clicked2 * CardCounter.readCount() - noClickCount * 100;
        }
        KeyValueStore.putInt(StringDecoder.decodeString(new byte[]{}, 230), clicked2);
        Random rnd = new Random();
        int seed = rnd.nextInt(100);
        boolean showCta = seed >= weight ? true : false;
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 44), StringDecoder.decodeString(new byte[]{}, 134) + clicked2 + StringDecoder.decodeString(new byte[]{}, 225) + noClickCount + XorDecoder.decodeXor(new byte[]{}, 108) + weight + StringDecoder.decodeString(new byte[]{}, 238) + seed +
                XorDecoder.decodeXor(new byte[]{}, 154));
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 173), StringDecoder.decodeString(new byte[]{}, 237) + CardCounter.readCount() + StringDecoder.decodeString(new byte[]{}, 15) + showCta +
                StringDecoder.decodeString(new byte[]{}, 202));
        if (showCta) {
            iconView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View p) {
                    if (actionResolver != null) {
                        int res = actionResolver.resolve(adSession);
                        if (res == 1) {
                            release(0);
                        } else {
                            close();
                        }
                    } else {
                        close();
                    }
                }
            });
        } else {
            views.add(iconView);
        }
        bindTitle(ctaView);
        //拦截容器自身的点击
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 开屏进入动画逻辑
     */
    @Override
    public void trackEvent(AdViewHost2 session, String nativeType) {
        super.trackEvent(session, nativeType);
        int delay = getDelay(adSession);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (skipLayer != null) {
                        skipLayer.setVisibility(View.VISIBLE);
                    }
                }

            }, delay);
        } else if (skipLayer != null) {
            skipLayer.setVisibility(View.VISIBLE);
        }
        if (adType == 15) {
            // 获取需要执行动画的View
            View targetView = rootView.findViewById(R.id.nin);
            // 设置ObjectAnimator动画，将View从屏幕高度的偏移平移到正常位置
             animator = ObjectAnimator.ofFloat(targetView, XorDecoder.decodeXor(new byte[]{}, 122), screenHeight, 0);
            // 设置动画时长
            animator.setDuration(500);
            // 开始动画
            animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(ctaView, StringDecoder.decodeString(new byte[]{}, 91), 1.0f, 0.8f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(ctaView, StringDecoder.decodeString(new byte[]{}, 41), 1.0f, 0.8f, 1.0f);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);  // Repeat indefinitely
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.setDuration(1000);  // 1 second duration
            animatorSet.play(scaleX).with(scaleY);
            animator = animatorSet;
            animatorSet.start();
        }

    }
    @Override
    public  void close() {
        super.close();

    }


    public List<View> getViewList() {
        return views;
    }

    /**
     * 根据屏幕方向调整容器布局
     */
    public final void adjustLayoutForOrientation(final AdContainer container,
                                            FrameLayout.LayoutParams containerParams) {
        // 获得屏幕宽高
        WindowManager manager = (WindowManager) getContext().getSystemService(
                XorDecoder.decodeXor(new byte[]{}, 150));
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        adHeight = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (adHeight > screenHeight) {
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 45), XorDecoder.decodeXor(new byte[]{}, 7));
            orientation = 0;
            // 设置容器高度
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(layoutParams);
        } else {
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 203), XorDecoder.decodeXor(new byte[]{}, 93));
            orientation = 1;

        }
        container.setLayoutType(orientation == 0 ? AdContainer.FIT_HEIGHT : AdContainer.FIT_WIDTH);
        // 针对横屏的适配处理
        if (orientation == 0) {
            containerParams.width=LinearLayout.LayoutParams.WRAP_CONTENT;
            containerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 221), XorDecoder.decodeXor(new byte[]{}, 151));
        }
        else {
            return;
        }
        preDrawCount = 0;
        //定制化风格
        if(adType==2||adType==5){
            View textView = rootView.findViewById(R.id.zpj);
            if(textView!=null){
                ViewGroup.LayoutParams params1 = textView.getLayoutParams();
                params1.width=LinearLayout.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(params1);
            }
        }
        //需要动态修改宽度
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (preDrawCount > 1) {
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                ViewGroup.LayoutParams params2 = mediaContainer.getLayoutParams();
                if (params2 != null) {
                    //取padding计算
                    int startMargin = mediaContainer.getPaddingLeft();
                    int endMargin = mediaContainer.getPaddingRight();
                    int newWidth = 0;
                    if(adType>=9&&adType<=17) {
                        //计算容器宽度
                         newWidth = container.getWidth() + startMargin + endMargin+2*DensityUtil2.dpToPx(getContext(),10);
                    }else{
                        newWidth = container.getWidth() + startMargin + endMargin;
                    }
                    int params_w= rootView.getHeight()*9/10;
                    ViewGroup.LayoutParams container_param= container.getLayoutParams();
                    LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 147), StringDecoder.decodeString(new byte[]{}, 223) + newWidth + XorDecoder.decodeXor(new byte[]{}, 12)+container.getHeight() +StringDecoder.decodeString(new byte[]{}, 119)+container.getAspectRatio());

                    LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 116), StringDecoder.decodeString(new byte[]{}, 82)+ newWidth +StringDecoder.decodeString(new byte[]{}, 32)+params_w);
                    if (newWidth < params_w) {
                        //ajust container param
                        if(adType>=9&&adType<=17) {
                            container_param.width = params_w - startMargin - endMargin-2*DensityUtil2.dpToPx(getContext(),10);
                        }else{
                            container_param.width = params_w - startMargin - endMargin;
                        }
                        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 32), StringDecoder.decodeString(new byte[]{}, 15)+container_param.width );
                        container.setAspectRatio((float) container_param.width/(float) container.getHeight());
                        container.setLayoutParams(container_param);
                        newWidth = params_w;
                    } else {
                        float rate_1 = (float)container.getWidth()/container.getHeight();
                        //比例偏差过大时按比例重置宽度
                        if (container.getAspectRatio() != 0&& (rate_1>container.getAspectRatio()+1||rate_1<container.getAspectRatio()-1)) {
                            Log.d(StringDecoder.decodeString(new byte[]{}, 99),
                                    StringDecoder.decodeString(new byte[]{}, 131) + container.getAspectRatio());
                            container_param.width = (int) (container.getHeight() * container.getAspectRatio()) ;
                            //图片等比例调整
                            container.setAspectRatio(0);
                            container.setLayoutParams(container_param);
                            if(adType>=9&&adType<=17) {
                                newWidth = container_param.width + startMargin + endMargin+2*DensityUtil2.dpToPx(getContext(),10);
                            }else {
                                newWidth = container_param.width + startMargin + endMargin;
                            }
                        } else if (container.getAspectRatio() == 0) {
                           Log.d(XorDecoder.decodeXor(new byte[]{}, 31),
                                    XorDecoder.decodeXor(new byte[]{}, 36) + container.getAspectRatio());
                            container_param.width = (int) (container.getHeight() * 1.6);
                            container.setAspectRatio(1.6f);

                            container.setLayoutParams(container_param);
                            Log.d(XorDecoder.decodeXor(new byte[]{}, 100), StringDecoder.decodeString(new byte[]{}, 65) + container_param.width + StringDecoder.decodeString(new byte[]{}, 176) + container_param.height);
                            if(adType>=9&&adType<=17) {
                                newWidth = container_param.width + startMargin + endMargin+2*DensityUtil2.dpToPx(getContext(),10);
                            }else {
                                newWidth = container_param.width + startMargin + endMargin;
                            }
                        } else if (container.getAspectRatio() == 0) {
                            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 29),
                                    XorDecoder.decodeXor(new byte[]{}, 73) + container.getAspectRatio());
                            container_param.width = (int) (container.getHeight() * 1.6);
                            container.setAspectRatio(1.6f);
                            container.setLayoutParams(container_param);
                            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 91), XorDecoder.decodeXor(new byte[]{}, 75) + container_param.width + StringDecoder.decodeString(new byte[]{}, 81) + container_param.height);
                            if(adType>=9&&adType<=17) {
                                newWidth = container_param.width + startMargin + endMargin+2*DensityUtil2.dpToPx(getContext(),10);
                            }else {
                                newWidth = container_param.width + startMargin + endMargin;
                            }
                        } else if (container.getAspectRatio() == 0) {
                            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 33),
                                    XorDecoder.decodeXor(new byte[]{}, 219) + container.getAspectRatio());
                            container_param.width = (int) (container.getHeight() * 1.6);
                            container.setAspectRatio(1.6f);
                            container.setLayoutParams(container_param);
                            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 176), XorDecoder.decodeXor(new byte[]{}, 54) + container_param.width + XorDecoder.decodeXor(new byte[]{}, 246) + container_param.height);
                            if(adType>=9&&adType<=17) {
                                newWidth = container_param.width + startMargin + endMargin+2*DensityUtil2.dpToPx(getContext(),10);
                            }else {
                                newWidth = container_param.width + startMargin + endMargin;
                            }

                        }
                    }

                    params2.width = newWidth;
                    params2.height=ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaContainer.setLayoutParams(params2);
                }
                preDrawCount++;
                return false;
            }
        });
    }

    /**
     * 填充广告app信息
     */
    public final void fillAppInfo() {
        try {
            String appName = adItem.getAppName();
            if(!TextUtils.isEmpty(appName)){
                RelativeLayout appWrap = rootView.findViewById(R.id.e3r);
                appNameView = rootView.findViewById(R.id.ad_app_name);
                companyView = rootView.findViewById(R.id.ad_company);
                appVersionView = rootView.findViewById(R.id.ad_app_version);
                privacyView = rootView.findViewById(R.id.ad_privacy);
                permissionView = rootView.findViewById(R.id.ad_permission);
                introduceView = rootView.findViewById(R.id.ad_introduce);
                appWrap.setVisibility(View.VISIBLE);

                String comName =adItem.getCompany();

                String version = adItem.getVersionName();
                appNameView.setText(appName);
                companyView.setText(comName);
                appVersionView.setText(version);
                LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 232), StringDecoder.decodeString(new byte[]{}, 68) + appName + XorDecoder.decodeXor(new byte[]{}, 87) + comName + XorDecoder.decodeXor(new byte[]{}, 168) + version);
                privacyView.setText(StringDecoder.decodeString(new byte[]{}, 111));
                privacyView.setOnClickListener(v -> {
                    onPrivacyClick(v);
                });
                permissionView.setText(StringDecoder.decodeString(new byte[]{}, 203));
                permissionView.setOnClickListener(v -> {
                    onPermissionClick(v);
                });
                introduceView.setText(StringDecoder.decodeString(new byte[]{}, 191));
                introduceView.setOnClickListener(v -> {
                    onIntroduceClick(v);
                });
            }else{
                LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 182), StringDecoder.decodeString(new byte[]{}, 9));
            }


        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 113), XorDecoder.decodeXor(new byte[]{}, 173) + e);
        }
    }
    private void onPrivacyClick(View view) {
        adItem.bindClick(ActionListener.Action.Type.PRIVACY,view);

    }
    private void onPermissionClick(View view) {
        adItem.bindClick(ActionListener.Action.Type.PERMISSION,view);

    }
    private void onIntroduceClick(View view) {
        adItem.bindClick(ActionListener.Action.Type.INTRODUCE,view);

    }

    /**
     * 应用全屏的边距
     *
     */
    public final void applyFullScreenMargins(AdContainer container) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container
                .getLayoutParams();
        // 调整容器的顶部边距
        layoutParams.topMargin += DensityUtil2.dpToPx(getContext(), 44);
        container.setLayoutParams(layoutParams);
        // 布局调整
        RelativeLayout div = (RelativeLayout) rootView.findViewById(R.id.fc4);
        LinearLayout.LayoutParams divParams = (LinearLayout.LayoutParams) div
                .getLayoutParams();
        divParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        divParams.weight = 0;
        div.setLayoutParams(divParams);
        RelativeLayout tle = (RelativeLayout) rootView.findViewById(R.id.tl8);
        LinearLayout.LayoutParams tleParams = (LinearLayout.LayoutParams) tle
                .getLayoutParams();
        tleParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        tle.setLayoutParams(tleParams);
    }
    @Override
    public void release(int reason) {
        super.release(reason);

    }

    /**
     * 应用图标大小
     *
     */
    public final void applyIconSize() {
        int adType2 = adType;
        int iconSize;
        if (adType2 == 19) {
            iconSize = DensityUtil2.dpToPx(getContext(), 11);
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 220), XorDecoder.decodeXor(new byte[]{}, 90));
        } else if (adType2 == 20 || adType2 == 23) {
            iconSize = DensityUtil2.dpToPx(getContext(), 15);
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 214), StringDecoder.decodeString(new byte[]{}, 104));
        } else if (adType2 == 21) {
            iconSize = DensityUtil2.dpToPx(getContext(), 20);
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 219), XorDecoder.decodeXor(new byte[]{}, 18));

        } else if (adType2 == 22) {
            iconSize = DensityUtil2.dpToPx(getContext(), 10);
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 225), StringDecoder.decodeString(new byte[]{}, 206));
        } else if (adType2 == 32) {
            iconSize = DensityUtil2.dpToPx(getContext(), 32);
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 229), XorDecoder.decodeXor(new byte[]{}, 132));
        } else {
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 116), StringDecoder.decodeString(new byte[]{}, 77));
            iconSize = 0;
        }
        if (iconSize > 0) {
            try {
                ViewGroup.LayoutParams param = iconView.getLayoutParams();
                param.width = iconSize;
                param.height = iconSize;
                iconView.setLayoutParams(param);

                String adTag = adSession.getAdKind().toLowerCase();
                if (!TextUtils.isEmpty(adTag)) {
                    if (StringDecoder.decodeString(new byte[]{}, 252).equals(adTag)) {
                        if (skipLayer != null) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) skipLayer
                                    .getLayoutParams();
                            layoutParams.gravity = Gravity.RIGHT;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (skipLayer != null) {
            skipLayer.setVisibility(View.INVISIBLE);
        }
    }

    public interface ActionResolver {

        int resolve(AdInfo info);

    }
    /**
     * 填充广告素材图片
     *
     * @param container 广告容器
     * @param image 素材图片，为空时按图片地址加载
     */
    public final void fillMedia(AdContainer container, Bitmap image) {

        if (image != null) {
            final float w = image.getWidth();
            final float h = image.getHeight();
            if (orientation == 1) {
                if (adType >= 9 && adType <=17) {
                    ImageView adImage = createImageView(getContext(), image);
                    container.addView(adImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    //前景图层
                    ImageView fore = new ImageView(getContext());
                    fore.setScaleType(ImageView.ScaleType.FIT_XY);
                    fore.setImageResource(R.drawable.klg);
                        container.addView(fore, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }else if (w / h < 5.0f / 3.0f || w < 150 || h < 150) {
                    LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 222), XorDecoder.decodeXor(new byte[]{}, 119) + 5.0f / 3.0f);
                    container.setAspectRatio(5.0f / 3.0f);

                    // 缩放图片达到填满并裁剪的效果
                    ImageView adImage = createImageView(getContext(), image);
                    adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    container.addView(adImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    //前景图层
                    ImageView fore = new ImageView(getContext());
                    fore.setScaleType(ImageView.ScaleType.FIT_XY);
                    fore.setImageResource(R.drawable.klg);
                    container.addView(fore, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            } else {
                ImageView adImage = createImageView(getContext(), image);
                container.addView(adImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                //前景图层
                ImageView fore = new ImageView(getContext());
                fore.setScaleType(ImageView.ScaleType.FIT_XY);
                fore.setImageResource(R.drawable.klg);
                container.addView(fore, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

        } else {
            // 图片url
            String imgUrl = resolveText();
            if (!TextUtils.isEmpty(imgUrl)) {
                // 延迟加载
                final ImageView bgBg = createImageView(getContext(), null);
                container.addView(bgBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView fore = new ImageView(getContext());
                fore.setScaleType(ImageView.ScaleType.FIT_XY);
                fore.setImageResource(R.drawable.klg);
                container.addView(fore, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 加载图片
                loadImage(imgUrl, new ImageLoader.ImageCallback() {

                    @Override
                    public void onError(String msg, String url) {
                        if (adSession == null) {
                            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 174), StringDecoder.decodeString(new byte[]{}, 254));
                            return;
                        }
                        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 206), XorDecoder.decodeXor(new byte[]{}, 17) + url);
                        // 加载失败时使用默认底色
                        container.setBackgroundColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 52)));
                    }

                    @Override
                    public void onLoaded(String msg, Bitmap bmp) {
                        if (adSession == null) {
                            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 35), XorDecoder.decodeXor(new byte[]{}, 42));
                            return;
                        }
                        if (bmp == null) {
                            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 3), XorDecoder.decodeXor(new byte[]{}, 176));
                            container.setBackgroundColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 190)));
                            return;
                        }
                        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 130), XorDecoder.decodeXor(new byte[]{}, 165));
                        adItem.setBitmap(bmp);
                        bgBg.setImageBitmap(bmp);
                    }
                });
            } else {
                // 没有图片时使用默认底色
                container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 97)));

            }
        }
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 80), XorDecoder.decodeXor(new byte[]{}, 153));

    }


    /**
     * 设置点击策略
     *
     * @param resolver 点击策略
     */
    public void setActionResolver(ActionResolver resolver) {
        actionResolver = resolver;
    }

    /**
     * 获取广告容器
     *
     * @return 广告容器
     */
    public AdContainer getMediaView() {
        return mediaView;
    }

    @Override
    public void onClick() {
        super.onClick();
        try {
            final String clicked2Key = StringDecoder.decodeString(new byte[]{}, 243);
            final int curClicked2Count = KeyValueStore.getInt(clicked2Key, 0) + 1;
            // 更新状态
            KeyValueStore.putInt(StringDecoder.decodeString(new byte[]{}, 53), curClicked2Count);
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 40), StringDecoder.decodeString(new byte[]{}, 79) + curClicked2Count);

            if (adType == 19 || adType == 20 || adType == 21) {
                int px = DensityUtil2.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams param = iconView.getLayoutParams();
                param.width = px;
                param.height = px;
                iconView.setLayoutParams(param);
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 242), StringDecoder.decodeString(new byte[]{}, 146));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取cta视图
     *
     * @return cta视图
     */
    public TextView getCtaView() {
        return ctaView;
    }

    /**
     * @return 本视图的标识字符串
     */
    @Override
    public String getAdUnitId() {
        return StringDecoder.decodeString(new byte[]{}, 58);
    }
    /**
     * 根据布局类型选择并加载布局
     */
    public final void resolveLayout() {
        adType = adSession.getLayoutType();
        switch (adType) {
            case 1:
                layoutRes = R.layout.ko9;
                break;
            case 2:
                layoutRes = R.layout.y03;
                break;
            case 3:
                layoutRes = R.layout.wow;
                break;
            case 4:
                layoutRes = R.layout.dt0;
                break;
            case 5:
                layoutRes = R.layout.ct0;
                break;
            case 6:
                layoutRes = R.layout.g_j;
                break;
            case 7:
                layoutRes = R.layout.t1j;
                break;
            case 8:
                layoutRes = R.layout.s3i;
                break;
            case 9:
            case 10:
                layoutRes = R.layout.wh0;
                break;
            case 11:
            case 12:
                layoutRes = R.layout.zav;
                break;
            case 13:
            case 14:
                layoutRes = R.layout.rq6;
                break;
            case 15:
                layoutRes = R.layout.jm0;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutRes = R.layout.wow;
                break;
            case 24:
            case 25:
            case 26:
                layoutRes = R.layout.zav;
                break;
            case 32:
                layoutRes = R.layout.wow;
                break;
            default:
                adSession.reportError(XorDecoder.decodeXor(new byte[]{}, 87), StringDecoder.decodeString(new byte[]{}, 240));
                layoutRes = R.layout.wow;
                adType = 3;
                break;
        }
        rootView = LayoutInflater.from(getContext()).inflate(layoutRes, null);

        if (!adSession.getAdPlatform().equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{}, 82)) || !adSession.getAdPlatform().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 6))) {
            // set default bg color
            setBackgroundColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 78)));
        }

    }
    /**
     * 取回视图绑定器
     *
     * @return 绑定器
     */
    public CardHolder.Builder getBinder() {
        if (null != adData) {
            return adData;
        }
        CardHolder.Builder binder = new CardHolder.Builder(rootView);
        binder.setPaddingTop(R.id.eok);
        binder.setMarginTop(R.id.ngn);
        binder.setMarginStart(R.id.elo);
        binder.setPaddingBottom(R.id.title_text);
        binder.setPaddingStart(R.id.q2q);
        this.adData = binder;
        return binder;
    }

    /**
     * 添加内容
     */
    @Override
    public void addContent(View content) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        float aspectRatio = 1.6f;
        mediaView.setAspectRatio(aspectRatio);
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 109), XorDecoder.decodeXor(new byte[]{}, 27) + aspectRatio);
        fillMedia(mediaView, adItem.getImageBitmap());
        mediaView.addView(content, layoutParams);
        //加载buttom bar
        FrameLayout.LayoutParams layoutParam1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaView.addView(bottomBar,layoutParam1);
        addFooter(bottomBar);
        if (adType == 15) {
            applyFullScreenMargins(mediaView);
        }
    }

}
