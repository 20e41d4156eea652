/*
 * Renders a card's ad content into this view and reports the result through an ad session.
 * Construction calls onFail when isReady() is true. That mounts the item's ready view or its
 * stored bitmap, or starts fetching a bitmap from the first non-empty text entry, and the closed
 * flag is set once content is shown. onLoad and the image callback then run onResult, which lays
 * the item's views into the card holder, and trackEvent, which commits or reports the session and
 * attaches this view. The shared state is adItem, adSession, adData, views and closed.
 */
package ad.banner.view;

import ads.core.AdInfo;
import ads.core.AdManager;
import ads.core.AdViewHost2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import app.assetcache.LogUtil;
import app.image.load.ImageLoader;
import app.ui.card.ActionListener;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import sdk.core.base.common.ui.DensityUtil2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fy.cjyxlm.vivo.R;

import java.util.List;

public abstract class AdBaseView extends BaseAdView {
    public AdBaseView(@NonNull Context context, Card card) {
        this(context, null, card);
    }

    public void bindTitle(TextView textView) {
        adItem.addCallback(new ActionListener.Callback() {
        });
    }

    /**
     * Reads an integer delay from the ad item. Any negative value becomes 1000, so -1 yields 1000,
     * while 0 and 250 pass through unchanged.
     */
    public int getDelay(AdInfo adItem) {
        int dly = adItem.getInt(StringDecoder.decodeString(new byte[]{}, 121));
        return dly < 0 ? 1000 : dly;
    }

    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, Card card) {
        this(context, attrs, 0, card);
    }

    /**
     * Every constructor ends here. When isReady() is true, content is mounted at once through
     * onFail with a null host, so an image loaded on this path later attaches through
     * AdManager.sharedInstance().
     */
    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, Card card) {
        super(context, attrs, defStyleAttr, card);
        if (isReady()) {
            onFail(null);
        }
    }

    public void loadImage(String url, ImageLoader.ImageCallback imageCallback) {
        ImageLoader.getInstance4().loadImage(getContext(), url, imageCallback);
    }

    @Override
    public void trackEvent(AdViewHost2 host2, String adUnitId) {
        // prepare and refresh run before the state is read. A state of -1 sends an ERROR report
        // for the session's position instead of a commit. Otherwise commit happens only when none
        // of the four string fields matches its paired value, compared ignoring case.
        if (null != adSession) {
            adSession.prepare();
            adSession.refresh();
            if (adSession.getState() != -1) {
                if (!StringDecoder.decodeString(new byte[]{}, 21).equalsIgnoreCase(adSession.getString(StringDecoder.decodeString(new byte[]{}, 197))) &&
                        !XorDecoder.decodeXor(new byte[]{}, 238).equalsIgnoreCase(adSession.getString(XorDecoder.decodeXor(new byte[]{}, 154))) &&
                        !StringDecoder.decodeString(new byte[]{}, 242).equalsIgnoreCase(adSession.getString(StringDecoder.decodeString(new byte[]{}, 82))) &&
                        !StringDecoder.decodeString(new byte[]{}, 214).equalsIgnoreCase(adSession.getString(StringDecoder.decodeString(new byte[]{}, 190)))) {
                    adSession.commit();
                }
            } else {
                AdInfo.report(adSession.getString(XorDecoder.decodeXor(new byte[]{}, 8)), AdInfo.AdEventType.ERROR, adSession.getPosition());
            }

        }
        // Attaching runs even with no session. A non-null host takes the view directly, otherwise
        // the shared AdManager does. Any exception is logged, not thrown.
        try {
            if (null != host2) {
                host2.addADView(this, adUnitId);
            } else {
                AdManager.sharedInstance().attachView(this, adUnitId);
            }
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 37), XorDecoder.decodeXor(new byte[]{}, 254), e);
        }
    }

    @Override
    public void onLoad(AdViewHost2 adViewHost2) {
        // Acts only once content has been mounted, since closed is set by onFail or the image
        // callback. Before that the call does nothing.
        if (closed) {
            if (null != adData) {
                onResult(adData.build());
            }
            trackEvent(adViewHost2, getAdUnitId());
        }
    }

    @Override
    public void onFail(AdViewHost2 adViewHost2) {
        // Picks the content source in order: a ready view, then a stored bitmap, then an image URL
        // from resolveText, and finally a failure record when none of these exists.
        View view = adItem.getView();
        if (null != view) {
            // An Android view can have only one parent, so it is detached first. Adding it while
            // still attached would throw IllegalStateException.
            if (null != view.getParent()) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            closed = true;
            addContent(view);
        } else {
            String url = resolveText();
            if (null != adItem.getBitmap()) {
                closed = true;
                renderBitmap(adItem.getBitmap());
            } else if (!TextUtils.isEmpty(url)) {
                loadImage(url, new ImageLoader.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // The session may be gone by the time the load finishes, so the result is
                        // dropped with a debug log.
                        if (null == adSession) {
                            LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 15), StringDecoder.decodeString(new byte[]{}, 52));
                            return;
                        }
                        // A null or recycled bitmap cannot be drawn, so each case is tracked as
                        // its own outcome and nothing is rendered.
                        if (null == bitmap) {
                            adSession.track(XorDecoder.decodeXor(new byte[]{}, 88), StringDecoder.decodeString(new byte[]{}, 44),
                                    "", "");
                            return;
                        }
                        if (bitmap.isRecycled()) {
                            adSession.track(XorDecoder.decodeXor(new byte[]{}, 215), XorDecoder.decodeXor(new byte[]{}, 27), "", "");
                            return;
                        }
                        // Storing the bitmap on the item lets a later onFail take the bitmap
                        // branch without loading again.
                        adItem.setBitmap(bitmap);
                        closed = true;
                        renderBitmap(bitmap);
                        if (null != adData) {
                            onResult(adData.build());
                        }
                        // The callback does here what onLoad does, because onLoad does nothing
                        // while closed is still false.
                        trackEvent(adViewHost2, getAdUnitId());
                    }

                    @Override
                    public void onError(String url, String errorMessage) {
                        if (null == adSession) {
                            LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 198), XorDecoder.decodeXor(new byte[]{}, 233));
                            return;
                        }
                        // Same state test as in trackEvent. A state of -1 means the failure is
                        // reported for the session's position, not tracked with the loader's
                        // message.
                        if (adSession.getState() != -1) {
                            adSession.track(XorDecoder.decodeXor(new byte[]{}, 8), errorMessage, "", "");
                        } else {
                            AdInfo.report(adSession.getString(StringDecoder.decodeString(new byte[]{}, 223)), AdInfo.AdEventType.FAILED,
                                    adSession.getPosition());
                        }
                    }
                });
            } else if (null != adSession) {
                // Reached only when there is no view, no bitmap and no non-empty text. With no
                // session, nothing is recorded.
                if (adSession.getState() != -1) {
                    adSession.track(StringDecoder.decodeString(new byte[]{}, 156), XorDecoder.decodeXor(new byte[]{}, 73), "", "");
                } else {
                    AdInfo.report(adSession.getString(XorDecoder.decodeXor(new byte[]{}, 97)), AdInfo.AdEventType.FAILED,
                            adSession.getPosition());
                }
            }
        }
    }

    @Override
    public void onResult(CardHolder cardData) {
        // The two steps sit in separate try blocks. If the first fails, for example when the
        // layout params are not FrameLayout.LayoutParams, the views are still added.
        try {
            adItem.applyLayoutParams(cardData, views, (FrameLayout.LayoutParams) cardData.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decodeString(new byte[]{}, 14), StringDecoder.decodeString(new byte[]{}, 183), e);
        }
        try {
            adItem.addViewTo((ViewGroup) cardData.getView(), views, cardData.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtil.logError(XorDecoder.decodeXor(new byte[]{}, 38), StringDecoder.decodeString(new byte[]{}, 183), e);
        }

    }

    /**
     * Returns the first non-empty entry, so a list of "" then "b" gives "b". A null, empty or
     * all-empty list falls back to getDefaultText(). A null item gives null, which onFail treats
     * as having no URL.
     */
    public String resolveText() {

        if (null != adItem) {
            List<String> textArray = adItem.getTextList();
            if (null != textArray && textArray.size() > 0) {
                for (String text : textArray) {
                    if (!TextUtils.isEmpty(text)) {
                        return text;
                    }
                }
            }
            return adItem.getDefaultText();
        } else {
            return null;
        }
    }

    /**
     * Without a bitmap the view shows a solid background color instead, so callers may pass null.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringDecoder.decodeString(new byte[]{}, 254));
        if (null != bitmap) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 64)));
        }
        return imageView;
    }

    /**
     * With no item the footer is left unchanged. The source label is added only when the source
     * text is non-empty, and it comes before the icon, so it sits first in the footer.
     */
    public void addFooter(LinearLayout footer) {
        if (null == adItem) {
            return;
        }
        if (!TextUtils.isEmpty(adItem.getSourceText())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 99)));
            textView.setText(adItem.getSourceText());
            textView.setPadding(DensityUtil2.dp2px(getContext(), 5.0F), 0, DensityUtil2.dp2px(getContext(), 5.0F), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10.0F);
            textView.setText(adItem.getSourceText());
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            footer.addView(textView, iconParams);
        }
        int footHeight = DensityUtil2.dp2px(getContext(), 15.0F);
        int footWidth;
        ImageView icon = new ImageView(getContext());
        if (adItem.getIcon() != null) {
            // Keeps the icon's aspect ratio at a fixed height. A 120 by 40 pixel icon with
            // footHeight at 45 pixels gives 120 * 45 / 40 = 135 pixels wide. Multiplying before
            // dividing limits integer rounding loss.
            footWidth = adItem.getIcon().getWidth() * footHeight / adItem.getIcon().getHeight();
            icon.setImageBitmap(adItem.getIcon());
        } else {
            // With no item icon, a fixed 30dp width and the bundled drawable r75 are used.
            footWidth = DensityUtil2.dp2px(getContext(), 30.0F);
            icon.setImageResource(R.drawable.r75);
        }
        icon.setId(R.id.gm3);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(footWidth, DensityUtil2.dp2px(getContext(), 15.0F));
        iconParams.leftMargin = DensityUtil2.dp2px(getContext(), 10.0F);
        footer.addView(icon, iconParams);
    }
}
