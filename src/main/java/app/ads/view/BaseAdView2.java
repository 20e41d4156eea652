package app.ads.view;

import ads.core.AdInfo;
import ads.core.AdManager;
import ads.core.AdViewHost2;
import app.ad.view.AdData;
import app.image.load.ImageLoader;
import app.ui.card.ActionListener;
import app.ui.card.CardHolder;
import app.util.Logger;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;
import sdk.ads.common.support.Dimens.ImageLoader2;
import sdk.ads.core.view.binder.ViewActionBinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fy.cjyxlm.vivo.R;

/**
 * What the native views of app.ads share over {@link BaseAdView}: the ad's material is shown from its
 * ready view, its bitmap or its image url; once shown and laid out the view is handed to the host
 * (or the ad manager's container) and its clickable views to the ad's card. The base's flag {@code destroyed}
 * marks the material as in place (as {@code closed} does in ad.banner.view.BaseAdView).
 */
public abstract class BaseAdView2 extends BaseAdView {

    public BaseAdView2(@NonNull Context context, AdData adData) {
        super(context, adData);
        if (isReady()) {
            handleRequest(null);
        }
    }

    /** Milliseconds before the close button shows; 1000 when the ad gives none. */
    public int getDelayMillis(AdInfo ad) {
        int delay = ad.getInt(StringDecoder.decode(new byte[]{}, 121));
        return delay < 0 ? 1000 : delay;
    }

    public void loadImage(String url, ImageLoader2.ImageLoadCallback callback) {
        ImageLoader.getInstance4().loadImage(getContext(), url, new ImageLoader.ImageCallback() {
            @Override
            public void onLoaded(String loadedUrl, Bitmap loaded) {
                callback.onImageLoaded(loadedUrl, loaded);
            }

            @Override
            public void onError(String failedUrl, String message) {
                callback.onImageLoadFailed(failedUrl, message);
            }
        });
    }

    /** The ad counts as shown: its session goes out, then the view goes to the host or the container. */
    @Override
    public void bindData(AdViewHost2 host, String placement) {
        if (actionButton != null) {
            actionButton.prepare();
            actionButton.refresh();
            if (actionButton.getState() != AdInfo.STATE_INVALID) {
                actionButton.commit();
            } else {
                AdInfo.report(actionButton.buildUrl(ByteStringDecoder.decode(new byte[]{}, 8)), AdInfo.AdEventType.ERROR,
                        actionButton.getPosition());
            }
        }
        try {
            if (host != null) {
                host.addADView(this, placement);
            } else {
                AdManager.sharedInstance().attachView(this, placement);
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 37), ByteStringDecoder.decode(new byte[]{}, 254), e);
        }
    }

    @Override
    public void showAd(AdViewHost2 host) {
        if (destroyed) {
            if (sessionInfo != null) {
                bindSession(sessionInfo);
            }
            bindData(host, getPlacement());
        }
    }

    /** Shows the ad's ready view, else its bitmap, else loads its image; a failure is reported. */
    @Override
    public void handleRequest(AdViewHost2 host) {
        View view = adData.getView();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            destroyed = true;
            addContentView(view);
            return;
        }
        if (adData.getBitmap() != null) {
            destroyed = true;
            setBackground(adData.getBitmap());
            return;
        }
        String url = getBackgroundUrl();
        if (TextUtils.isEmpty(url)) {
            actionButton.track(StringDecoder.decode(new byte[]{}, 156), ByteStringDecoder.decode(new byte[]{}, 73), "", "");
            return;
        }
        loadImage(url, new ImageLoader2.ImageLoadCallback() {
            @Override
            public void onImageLoaded(String loadedUrl, Bitmap loaded) {
                if (actionButton == null) {
                    return;
                }
                if (loaded == null || loaded.isRecycled()) {
                    actionButton.track(ByteStringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 44), "", "");
                    return;
                }
                adData.setBitmap(loaded);
                bitmap = loaded;
                destroyed = true;
                setBackground(loaded);
                if (sessionInfo != null) {
                    bindSession(sessionInfo);
                }
                bindData(host, getPlacement());
            }

            @Override
            public void onImageLoadFailed(String failedUrl, String error) {
                if (actionButton != null) {
                    actionButton.track(ByteStringDecoder.decode(new byte[]{}, 8), error, "", "");
                }
            }
        });
    }

    /** Hands the laid-out root and the clickable views to the ad's card, which shows the ad. */
    @Override
    public void bindSession(ViewActionBinder binder) {
        ViewGroup root = binder.root;
        try {
            adData.applyLayoutParams(new CardHolder.Builder(root).build(), childViews,
                    (FrameLayout.LayoutParams) root.getLayoutParams());
        } catch (Exception e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 183), e);
        }
        adData.addViewTo(root, childViews, root.getLayoutParams());
    }

    /** The first non-empty text url of the ad, else its default text. */
    public String getBackgroundUrl() {
        if (adData == null) {
            return null;
        }
        if (adData.getTextList() != null) {
            for (String text : adData.getTextList()) {
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
        }
        return adData.getDefaultText();
    }

    public ImageView createImageView(Context context, Bitmap source) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (source != null) {
            imageView.setImageBitmap(source);
        } else {
            imageView.setBackgroundColor(Color.GRAY);
        }
        return imageView;
    }

    /** The row under the ad: its source text, then its icon (or the default mark). */
    public void showActionBar(LinearLayout row) {
        if (adData == null || row == null) {
            return;
        }
        if (!TextUtils.isEmpty(adData.getSourceText())) {
            TextView source = new TextView(getContext());
            source.setId(R.id.tv_source);
            source.setTextColor(Color.WHITE);
            source.setTextSize(10.0F);
            source.setText(adData.getSourceText());
            row.addView(source, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ImageView icon = new ImageView(getContext());
        if (adData.getIcon() != null) {
            icon.setImageBitmap(adData.getIcon());
        } else {
            icon.setImageResource(R.drawable.r75);
        }
        icon.setId(R.id.gm3);
        row.addView(icon);
    }

    /** The text counts among the ad's clickable views. */
    public void bindTextClick(TextView textView) {
        adData.addCallback(new ActionListener.Callback() {
        });
        childViews.add(textView);
    }
}
