/*
 * Supplies list rows for DislikeReason items. Each row has an optional remote icon on the left, a
 * title with an optional subtitle, a right-hand marker when the reason has sub-reasons, and a
 * bottom divider. setData replaces the items and sets displayMode, which decides whether an empty
 * icon slot keeps its width or collapses. Rows are recycled through a ViewHolder stored in the
 * row's tag, and each icon load checks a URL tag so that a reused row ignores results meant for an
 * earlier item. With setLastItemClickable on, the last row is redrawn as a fixed clickable entry.
 */
package com.vivo.ad.dialog2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.DislikeReason;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;

import java.util.ArrayList;

public class AdItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Filled by setData, which copies the caller's entries into this list instead of keeping the
     * caller's list.
     */
    private ArrayList<DislikeReason> items = new ArrayList<>();
    /**
     * Mode 0 keeps an imageless icon slot INVISIBLE so it holds its width; any other value makes
     * it GONE.
     */
    private int displayMode;
    /**
     * Read only while binding rows; setting it sends no change notice, so it shows on the next
     * bind.
     */
    private boolean lastClickable;

    public AdItemAdapter(Context context2) {
        this.context = context2;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public DislikeReason getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are just positions, so they do not stay stable when the data changes.
        return (long) i;
    }

    /**
     * displayMode always updates. A null or empty list leaves the old items in place and sends no
     * change notice, so a new displayMode then applies only when rows are next bound.
     */
    public void setData(ArrayList<DislikeReason> arrayList, int i) {
        this.displayMode = i;
        if (arrayList != null && arrayList.size() > 0) {
            this.items.clear();
            this.items.addAll(arrayList);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getItemView(i, view);
    }

    private View getItemView(int i, View view) {
        ViewHolder viewHolder;
        // Rows are built in code only when the list offers no recycled view; otherwise the holder
        // in the tag gives the existing children.
        if (view == null) {
            RelativeLayout relativeLayout = new RelativeLayout(this.context);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this.context, 67.6f)));
            ImageView imageView = new ImageView(this.context);
            imageView.setId(ViewLocationUtil.generateViewId());
            imageView.setImageDrawable(BitmapUtil.getDrawable(this.context, XorDecoder.decodeXor(new byte[0], 140)));
            // imageView becomes markView: a 7.67 by 13.27dp image at the right edge (rule 11,
            // ALIGN_PARENT_RIGHT), centered vertically (rule 15).
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(this.context, 7.67f), DisplayUtils.dp2px(this.context, 13.27f));
            layoutParams.addRule(11);
            layoutParams.addRule(15);
            layoutParams.leftMargin = DisplayUtils.dp2px(this.context, 20.53f);
            layoutParams.rightMargin = DisplayUtils.dp2px(this.context, 20.53f);
            relativeLayout.addView(imageView, layoutParams);
            ImageView imageView2 = new ImageView(this.context);
            imageView2.setId(ViewLocationUtil.generateViewId());
            // imageView2 becomes arrowView, the 20dp icon slot at the left edge (rule 9), hidden
            // until an icon loads.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(this.context, 20.0f), DisplayUtils.dp2px(this.context, 20.0f));
            layoutParams2.addRule(9);
            layoutParams2.addRule(15);
            layoutParams2.leftMargin = DisplayUtils.dp2px(this.context, 19.0f);
            imageView2.setVisibility(View.INVISIBLE);
            relativeLayout.addView(imageView2, layoutParams2);
            LinearLayout linearLayout = new LinearLayout(this.context);
            linearLayout.setOrientation(1);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView textView = new TextView(this.context);
            textView.setId(ViewLocationUtil.generateViewId());
            textView.setTextColor(-16777216);
            textView.setTextSize(1, 16.0f);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
            linearLayout.addView(textView);
            TextView textView2 = new TextView(this.context);
            textView2.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[0], 22)));
            textView2.setTextSize(1, 12.0f);
            textView2.setSingleLine();
            textView2.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(textView2);
            // The text column sits right of the icon slot (rule 1). Its 46dp right margin keeps it
            // clear of markView, whose right margin plus width is 20.53 + 7.67 = 28.2dp.
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(linearLayout.getLayoutParams());
            layoutParams3.addRule(1, imageView2.getId());
            layoutParams3.leftMargin = DisplayUtils.dpToPx(this.context, 17.0f);
            layoutParams3.rightMargin = DisplayUtils.dpToPx(this.context, 46.0f);
            relativeLayout.addView(linearLayout, layoutParams3);
            ImageView imageView3 = new ImageView(this.context);
            imageView3.setBackgroundColor(Color.parseColor(XorDecoder.decodeXor(new byte[0], 91)));
            // A half-dp line pinned to the row's bottom (rule 12).
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this.context, 0.5f));
            layoutParams4.addRule(12);
            relativeLayout.addView(imageView3, layoutParams4);
            ViewHolder viewHolder2 = new ViewHolder();
            viewHolder2.titleView = textView;
            viewHolder2.subtitleView = textView2;
            viewHolder2.dividerView = imageView3;
            viewHolder2.markView = imageView;
            viewHolder2.rootView = relativeLayout;
            viewHolder2.arrowView = imageView2;
            // Keeping the holder in the tag lets a recycled row skip all the construction above.
            relativeLayout.setTag(viewHolder2);
            view = relativeLayout;
            viewHolder = viewHolder2;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DislikeReason item = getItem(i);
        // The slot is reset before any icon load, because a recycled row can still hold the
        // previous item's bitmap; this hides it until the new icon arrives.
        if (this.displayMode == 0) {
            viewHolder.arrowView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.arrowView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(item.getTitle());
        // The color is reset on every bind, because the special last row changes it and the view
        // may later show another position.
        viewHolder.titleView.setTextColor(-16777216);
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            viewHolder.subtitleView.setText(item.getSubtitle());
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subtitleView.setVisibility(View.GONE);
        }
        final String iconUrl = item.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            // The URL in the tag records which request this row currently wants.
            viewHolder.arrowView.setTag(iconUrl);
            // While loading, the slot is INVISIBLE in both modes, so in mode 1 the text keeps the
            // icon's space until an error collapses it.
            viewHolder.arrowView.setVisibility(View.INVISIBLE);
            final ViewHolder viewHolder3 = viewHolder;
            ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                // The tag check skips results for a recycled row that now shows another icon.
                @Override
                public void onBitmapLoaded(String sourceUrl, Bitmap bitmap) {
                    Object tag = viewHolder3.arrowView.getTag();
                    if ((tag instanceof String) && TextUtils.equals((String) tag, iconUrl)) {
                        viewHolder3.arrowView.setVisibility(View.VISIBLE);
                        viewHolder3.arrowView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(VivoAdError vivoAdError) {
                    Object tag = viewHolder3.arrowView.getTag();
                    if ((tag instanceof String) && TextUtils.equals((String) tag, iconUrl)) {
                        if (AdItemAdapter.this.displayMode == 0) {
                            viewHolder3.arrowView.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolder3.arrowView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes any load still running for this recycled row fail the tag
            // check and change nothing.
            viewHolder.arrowView.setTag(null);
        }
        // markView shows only for reasons with at least one sub-reason; INVISIBLE keeps its space
        // in either case.
        if (item.getSubReasons() != null && item.getSubReasons().size() > 0) {
            viewHolder.markView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.markView.setVisibility(View.INVISIBLE);
        }
        // With 3 items, position 2 is the last row and hides its divider.
        if (i == getCount() - 1) {
            viewHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // Clickability is reset on every bind, because only the last row may switch it on and
        // views move between positions.
        viewHolder.rootView.setClickable(false);
        if (i != getCount() - 1 || !this.lastClickable) {
            // Ordinary rows tint the icon with opaque black (-16777216 is 0xFF000000);
            // setColorFilter(int) uses SRC_ATOP, so the loaded icon draws as a solid shape in that
            // color.
            viewHolder.arrowView.setColorFilter(-16777216);
        } else {
            // When lastClickable is set, the last row keeps any loaded icon but tints it a fixed
            // color, replaces the item's title and its color with fixed values, and hides the
            // subtitle, markView and divider.
            viewHolder.rootView.setClickable(true);
            viewHolder.arrowView.setColorFilter(ColorUtils.parseColor(StringDecoder.decodeString(new byte[0], 5)));
            viewHolder.titleView.setText(XorDecoder.decodeXor(new byte[0], 225));
            viewHolder.titleView.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[0], 52)));
            viewHolder.subtitleView.setVisibility(View.GONE);
            viewHolder.markView.setVisibility(View.INVISIBLE);
            viewHolder.dividerView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public void setLastItemClickable(boolean clickable) {
        this.lastClickable = clickable;
    }

    /**
     * Holds a row's child views so rebinding needs no view lookups.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView arrowView;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView dividerView;
        public ImageView markView;
    }
}
