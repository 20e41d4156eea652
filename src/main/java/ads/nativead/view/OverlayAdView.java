/*
 * Builds an ad view that stacks an image area, a colored background block and a label block inside
 * one wrapper FrameLayout. setupViews creates those views and registers their IDs with a
 * ViewActionBinder kept in sessionInfo; setBackground and addContentView put content into the
 * image holder. isReady then reads a JSON layout string from Dimens, places the three blocks by
 * absolute rectangles moved to their shared top-left corner, and adds the action row. Every other
 * method uses the fields built in setupViews, so it must run first.
 */
package ads.nativead.view;

import app.ad.view.AdData;
import app.ads.view.BaseAdView2;
import sdk.ads.common.support.Dimens;
import sdk.ads.core.view.binder.ViewActionBinder;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;
import app.util.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fy.cjyxlm.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 内容 层叠在 图片 上面
public class OverlayAdView extends BaseAdView2 {
    /**
     * Holds the image holder, background view and label view, in that stacking order; added to
     * this view with wrap-content size.
     */
    public FrameLayout wrapperLayout;
    /**
     * Receives the bitmap, any content view and the action row; isReady sizes it from the JSON
     * object found under the first decoded key.
     */
    public FrameLayout imageHolder;
    /**
     * Starts transparent and only gets a color if the first entry of the JSON array gives one.
     */
    public View backgroundView;
    public TextView labelView;
    /**
     * Horizontal action row, attached to the image holder only in isReady.
     */
    public LinearLayout linearRow;

    /**
     * Logs the ad data once it has been passed to the superclass.
     */
    public OverlayAdView(@NonNull Context context, AdData adData) {
        super(context, adData);
        Logger.log(ByteStringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 164) + adData);
    }

    @Override
    public String getPlacement() {
        return StringDecoder.decode(new byte[]{}, 187);
    }

    @Override
    public void setupViews() {
        // FrameLayout draws later children on top, so the order of addView below puts the label
        // over the background, and both over the image holder.
        imageHolder = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        labelView = new TextView(getContext());
        wrapperLayout = new FrameLayout(getContext());
        linearRow = new LinearLayout(getContext());
        linearRow.setOrientation(LinearLayout.HORIZONTAL);
        wrapperLayout.addView(imageHolder);
        wrapperLayout.addView(backgroundView);
        wrapperLayout.addView(labelView);
        addView(wrapperLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // These IDs are the ones handed to the binder below, so each view must get its ID before
        // the binder is used.
        imageHolder.setId(R.id.tru);
        backgroundView.setId(R.id.lp_);
        labelView.setId(R.id.yrk);

        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        labelView.setBackgroundColor(Color.TRANSPARENT);

        linearRow.setId(R.id.ilp);
        // Links the label as description, the image holder as ad container and the action row as
        // action bar, then stores the binder in sessionInfo for the superclass.
        ViewActionBinder r = new ViewActionBinder(wrapperLayout);
        r.setDescriptionId(R.id.yrk);
        r.setAdContainerId(R.id.tru);
        r.setActionBarId(R.id.ilp);
        sessionInfo = r;
    }

    @Override
    public void setBackground(Bitmap bitmap) {
        // Each call adds another ImageView that fills the image holder and is centered, with the
        // bitmap scaled to fit without cropping.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.nkp);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        imageHolder.addView(imageView, lp);
    }

    @Override
    public void addContentView(View view) {
        // Same fill-and-center placement as setBackground, so a content view and a bitmap share
        // the same area.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        imageHolder.addView(view, lp);
    }

    @Override
    public boolean isReady() {
        try {
            // If the JSON cannot be parsed, the JSONException is caught below and the views keep
            // their default layout; the action row is still added.
            String adignore = Dimens.getString(ByteStringDecoder.decode(new byte[]{}, 142));
            JSONObject object = new JSONObject(adignore);
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 211), ByteStringDecoder.decode(new byte[]{}, 213) + adignore);
            // parse
            JSONObject root = object.optJSONObject(StringDecoder.decode(new byte[]{}, 33));
            JSONArray details = object.optJSONArray(StringDecoder.decode(new byte[]{}, 223));
            // Layout changes only when the array has at least one entry and the root object
            // exists; entry 0 styles the background and the optional entry 1 styles the label.
            if (details != null && details.length() > 0 && root != null) {
                JSONObject bg = details.optJSONObject(0);
                JSONObject label = null;
                if (details.length() > 1) {
                    label = details.optJSONObject(1);
                    if (label != null) {
                        String color = label.optString(ByteStringDecoder.decode(new byte[]{}, 87));
                        // A color is applied only when it is non-empty and contains a decoded
                        // marker string.
                        if (!TextUtils.isEmpty(color) && color.contains(ByteStringDecoder.decode(new byte[]{}, 99))) {
                            labelView.setBackgroundColor(Color.parseColor(color));
                        }
                    }
                }
                String bColor = bg.optString(ByteStringDecoder.decode(new byte[]{}, 214));
                if (!TextUtils.isEmpty(bColor) && bColor.contains(ByteStringDecoder.decode(new byte[]{}, 192))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bColor));
                }
                int txMarginLeft = bg.optInt(StringDecoder.decode(new byte[]{}, 98));
                int txMarginTop = bg.optInt(StringDecoder.decode(new byte[]{}, 159));
                int txmaWidth = bg.optInt(ByteStringDecoder.decode(new byte[]{}, 153));
                int txmaHeight = bg.optInt(ByteStringDecoder.decode(new byte[]{}, 27));
                // Right and bottom edges are taken as offset plus size, so every rectangle is
                // handled as edges.
                int txmaRight = txmaWidth + txMarginLeft;
                int txmaBottom = txmaHeight + txMarginTop;

                int taMarginLeft = 0;
                int taMarginTop = 0;
                int tawidth = 0;
                int taheight = 0;
                int taRight = 0;
                int taBottom = 0;

                if (label != null) {
                    taMarginLeft = label.optInt(ByteStringDecoder.decode(new byte[]{}, 74));
                    taMarginTop = label.optInt(ByteStringDecoder.decode(new byte[]{}, 168));
                    tawidth = label.optInt(ByteStringDecoder.decode(new byte[]{}, 103));
                    taheight = label.optInt(ByteStringDecoder.decode(new byte[]{}, 161));
                    taRight = taMarginLeft + tawidth;
                    taBottom = taMarginTop + taheight;
                } else {
                    // Without a label entry the label copies the background rectangle, so it adds
                    // nothing to the bounds worked out below.
                    taMarginLeft = txMarginLeft;
                    taMarginTop = txMarginTop;
                    tawidth = txmaWidth;
                    taheight = txmaHeight;
                    taRight = txmaRight;
                    taBottom = txmaBottom;
                }


                int imgMarginLeft = root.optInt(StringDecoder.decode(new byte[]{}, 38));
                int imgMarginTop = root.optInt(ByteStringDecoder.decode(new byte[]{}, 139));
                int imgWidth = root.optInt(ByteStringDecoder.decode(new byte[]{}, 150));
                int imgHeight = root.optInt(ByteStringDecoder.decode(new byte[]{}, 181));
                int imgRight = imgMarginLeft + imgWidth;
                int imgBottom = imgMarginTop + imgHeight;

                // 重新计算自布局的宽高，左右上下
                int left = Math.min(txMarginLeft, taMarginLeft);
                // The bounds are the smallest box holding all three rectangles. Example:
                // background at (10,20) size 100x50, no label, image at (0,30) size 200x100 gives
                // left 0, top 20, width max(110,200)-0=200, height max(70,130)-20=110.
                left = Math.min(left, imgMarginLeft);
                // 计算top
                int top = Math.min(txMarginTop, taMarginTop);
                top = Math.min(top, imgMarginTop);
                // 根据左右上下计算宽高
                int width = Math.max(txmaRight, taRight);
                width = Math.max(width, imgRight);
                width = width - left;
                int height = Math.max(txmaBottom, taBottom);
                height = Math.max(height, imgBottom);
                height = height - top;

                // This view is placed at the shared top-left corner inside its parent, sized to
                // the bounds.
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width, height);
                flp.topMargin = top;
                flp.leftMargin = left;
                setLayoutParams(flp);

                // Each child margin is relative to that corner; in the example the background gets
                // left 10, top 0 and the image gets left 0, top 10.
                FrameLayout.LayoutParams bgLp = new FrameLayout.LayoutParams(txmaWidth, txmaHeight);
                bgLp.topMargin = txMarginTop - top;
                bgLp.leftMargin = txMarginLeft - left;
                backgroundView.setLayoutParams(bgLp);

                FrameLayout.LayoutParams labelLp = new FrameLayout.LayoutParams(tawidth, taheight);
                labelLp.topMargin = taMarginTop - top;
                labelLp.leftMargin = taMarginLeft - left;
                labelView.setLayoutParams(labelLp);

                FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                imgLp.topMargin = imgMarginTop - top;
                imgLp.leftMargin = imgMarginLeft - left;
                imageHolder.setLayoutParams(imgLp);
            }
        } catch (JSONException e) {
            // A parse failure is only printed; execution continues to the action row setup.
            e.printStackTrace();
        }

        // The action row sits in the bottom-right corner of the image holder, above the image
        // content added earlier.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageHolder.addView(linearRow, lp);
        showActionBar(linearRow);
        // Registers the three blocks in the superclass child list.
        childViews.add(backgroundView);
        childViews.add(imageHolder);
        childViews.add(labelView);
        // Returns true on every path, whether or not the JSON layout was applied.
        return true;
    }
}
