/*
 * Builds a card-style ad view whose pieces are placed from JSON layout data. setupViews creates an
 * image container, a background view and a title text inside adContainer, in that stacking order,
 * and hands a CardHolder.Builder to the inherited adData field. isReady reads a JSON string from
 * ConfigStore and sets each piece's size, margins and background colour from a root rectangle and
 * up to two array items, all relative to their combined bounding box. It then attaches actionRow
 * and registers the views. renderBitmap, addContent and isReady all use fields created in
 * setupViews, so setupViews must run before them.
 */
package app.ad.splash;

import app.assetcache.LogUtil;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import ad.banner.view.AdBaseView;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fy.cjyxlm.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCardView extends AdBaseView {
    // 广告内部布局
    public FrameLayout adContainer;
    /**
     * Horizontal row that isReady pins to the bottom-right of imageContainer and passes to
     * addFooter.
     */
    public LinearLayout actionRow;

    // 几个小背板
    // 背景
    public View background;

    // 图片容器
    public FrameLayout imageContainer;

    // 标题容器
    public TextView titleText;
    public AdCardView(@NonNull Context context, Card card) {
        super(context, card);
        LogUtil.d(StringDecoder.decodeString(new byte[]{}, 96), XorDecoder.decodeXor(new byte[]{}, 196) + card);

    }
    @Override
    public void renderBitmap(Bitmap iconBitmap) {
        // Each call adds a new ImageView with the same id, so calling this more than once stacks
        // several images in imageContainer.
        ImageView iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setId(R.id.chw);
        iconView.setImageBitmap(iconBitmap);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        iconParams.gravity = Gravity.CENTER;
        imageContainer.addView(iconView, iconParams);
    }
    @Override
    public void setupViews() {
        imageContainer = new FrameLayout(getContext());
        background = new View(getContext());
        titleText = new TextView(getContext());

        adContainer = new FrameLayout(getContext());
        actionRow = new LinearLayout(getContext());
        actionRow.setOrientation(LinearLayout.HORIZONTAL);

        // FrameLayout draws later children above earlier ones, so the title is on top, the
        // background is in the middle and the image container is at the bottom.
        adContainer.addView(imageContainer);
        adContainer.addView(background);
        adContainer.addView(titleText);

        addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // These are the same R.id values that are passed to the builder below.
        imageContainer.setId(R.id.eok);
        background.setId(R.id.nin);
        titleText.setId(R.id.elo);

        // Colour 0 is fully transparent, so both views stay invisible until isReady parses a
        // colour for them.
        background.setBackgroundColor(0);
        titleText.setBackgroundColor(0);

        actionRow.setId(R.id.ngn);
        // 设置动态布局构建器
        CardHolder.Builder composeBuilder = new CardHolder.Builder(adContainer);
        composeBuilder.setMarginStart(R.id.elo);
        composeBuilder.setPaddingBottom(R.id.eok);
        composeBuilder.setMarginTop(R.id.ngn);

        adData = composeBuilder;
    }
    @Override
    public boolean isReady() {
        try {
            // If the text is malformed, the JSONException is caught at the end of the block and
            // none of the layout is applied.
            String adContent = ConfigStore.getString(StringDecoder.decodeString(new byte[]{}, 35));
            JSONObject filledObj = new JSONObject(adContent);

            // 解析原始背景
            LogUtil.d(StringDecoder.decodeString(new byte[]{}, 182), StringDecoder.decodeString(new byte[]{}, 0) + adContent);
            JSONObject rootBkObj = filledObj.optJSONObject(StringDecoder.decodeString(new byte[]{}, 231));
            JSONArray adaObj = filledObj.optJSONArray(StringDecoder.decodeString(new byte[]{}, 189));
            // Layout is applied only when the array has items and the root object exists.
            // Otherwise every view keeps the parameters it got in setupViews.
            if (adaObj != null && adaObj.length() > 0 && rootBkObj != null) {

                JSONObject bk1Obj = adaObj.optJSONObject(0);
                JSONObject text1Obj = null;
                // The second item is optional. When it is missing, text1Obj stays null and the
                // title reuses the first item's rectangle (see the defaults below).
                if (adaObj.length() > 1) {
                    text1Obj = adaObj.optJSONObject(1);
                    if (text1Obj != null) {
                        // 解析第二项的背景色
                        String text1Bk = text1Obj.optString(XorDecoder.decodeXor(new byte[]{}, 50));
                        // A colour is parsed only if the string is non-empty and contains the
                        // decoded marker. An IllegalArgumentException from Color.parseColor is
                        // caught, so a bad value leaves the view transparent.
                        if (!TextUtils.isEmpty(text1Bk) && text1Bk.contains(StringDecoder.decodeString(new byte[]{}, 106))) {
                            try {
                                titleText.setBackgroundColor(Color.parseColor(text1Bk));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // 解析第一项的背景色
                String bkBg = bk1Obj.optString(XorDecoder.decodeXor(new byte[]{}, 27));
                if (!TextUtils.isEmpty(bkBg) && bkBg.contains(StringDecoder.decodeString(new byte[]{}, 49))) {
                    try {
                        background.setBackgroundColor(Color.parseColor(bkBg));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                // optInt returns 0 for missing keys, so any coordinate that is absent defaults to
                // 0.
                int bk1Left = bk1Obj.optInt(XorDecoder.decodeXor(new byte[]{}, 12));
                int bk1Top = bk1Obj.optInt(StringDecoder.decodeString(new byte[]{}, 173));
                int bk1Width = bk1Obj.optInt(StringDecoder.decodeString(new byte[]{}, 169));
                int bk1Height = bk1Obj.optInt(XorDecoder.decodeXor(new byte[]{}, 206));
                int bk1Right = bk1Left + bk1Width;
                int bk1Bottom = bk1Top + bk1Height;

                int rwBk1Left = bk1Left, rwBk1Top = bk1Top, rwBk1Width = bk1Width, rwBk1Height = bk1Height;

                // These defaults copy the first item's rectangle, so with no second item the title
                // overlays the background exactly.
                int rwText1Left = bk1Left;
                int rwText1Top = bk1Top;
                int rwText1Width = bk1Width;
                int rwText1Height = bk1Height;
                int rwText1Right = bk1Right;
                int rwText1Bottom = bk1Bottom;
                int text1Left = bk1Left;
                int text1Top = bk1Top;
                int text1Width = bk1Width;
                int text1Height = bk1Height;
                if (text1Obj != null) {
                    // 解析第二项的位置和尺寸
                    text1Left = text1Obj.optInt(StringDecoder.decodeString(new byte[]{}, 190));
                    text1Top = text1Obj.optInt(StringDecoder.decodeString(new byte[]{}, 171));
                    text1Width = text1Obj.optInt(StringDecoder.decodeString(new byte[]{}, 54));
                    text1Height = text1Obj.optInt(XorDecoder.decodeXor(new byte[]{}, 234));
                    rwText1Left = text1Left;
                    rwText1Top = text1Top;
                    rwText1Width = text1Width;
                    rwText1Height = text1Height;
                    rwText1Right = text1Left + text1Width;
                    rwText1Bottom = text1Top + text1Height;
                }
                // The root object supplies the rectangle used for imageContainer.
                int textLeft = rootBkObj.optInt(StringDecoder.decodeString(new byte[]{}, 199));
                int textTop = rootBkObj.optInt(StringDecoder.decodeString(new byte[]{}, 67));
                int textWidth = rootBkObj.optInt(XorDecoder.decodeXor(new byte[]{}, 176));
                int textHeight = rootBkObj.optInt(StringDecoder.decodeString(new byte[]{}, 166));
                int textRight = textLeft + textWidth;
                int textBottom = textTop + textHeight;

                // This is the bounding box of all three rectangles. Example: background at (10,20)
                // with size 100x50 ends at (110,70). With no second item, the title is the same.
                // The root at (0,30) with size 200x40 ends at (200,70). The box is then left 0,
                // top 20, right 200, bottom 70, giving 200x50.
                int adLeftX = Math.min(Math.min(bk1Left, text1Left), textLeft);
                int adTopY = Math.min(Math.min(bk1Top, text1Top), textTop);
                int adRightX = Math.max(Math.max(bk1Right, rwText1Right), textRight);
                int adBottomY = Math.max(Math.max(bk1Bottom, rwText1Bottom), textBottom);
                int adWidth = adRightX - adLeftX;
                int adHeight = adBottomY - adTopY;

                // 广告容器
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                // The card is moved to the box's absolute origin through margins. The children
                // below are offset from that origin. In the example, background margins are top 0,
                // left 10, and imageContainer margins are top 10, left 0.
                layoutParams.topMargin = adTopY;
                layoutParams.leftMargin = adLeftX;
                this.setLayoutParams(layoutParams);

                layoutParams = new FrameLayout.LayoutParams(rwBk1Width, rwBk1Height);
                layoutParams.topMargin = rwBk1Top - adTopY;
                layoutParams.leftMargin = rwBk1Left - adLeftX;
                background.setLayoutParams(layoutParams);

                layoutParams = new FrameLayout.LayoutParams(rwText1Width, rwText1Height);
                layoutParams.topMargin = rwText1Top - adTopY;
                layoutParams.leftMargin = rwText1Left - adLeftX;
                titleText.setLayoutParams(layoutParams);

                layoutParams = new FrameLayout.LayoutParams(textWidth, textHeight);
                layoutParams.topMargin = textTop - adTopY;
                layoutParams.leftMargin = textLeft - adLeftX;
                imageContainer.setLayoutParams(layoutParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs whether or not parsing succeeded, so the action row is added even when no
        // layout data was applied.
        FrameLayout.LayoutParams actionRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        actionRowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(actionRow, actionRowParams);

        addFooter(actionRow);

        // The views are registered in the inherited list in the order background, image container,
        // title.
        views.add(background);
        views.add(imageContainer);
        views.add(titleText);

        // Returns true on every path, including after a caught JSONException.
        return true;
    }

    @Override
    public String getAdUnitId() {
        // The unit id is decoded on each call and is not cached.
        return XorDecoder.decodeXor(new byte[]{}, 248);
    }
    @Override
    public void addContent(View adView) {
        // The supplied view fills imageContainer. If isReady has already run, it is added after
        // actionRow and so is drawn above it.
        FrameLayout.LayoutParams customViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        customViewParams.gravity = Gravity.CENTER;
        imageContainer.addView(adView, customViewParams);
    }
}
