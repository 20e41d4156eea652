/*
 * Shows a list of dislike reasons in two modes: a top-level list and a filtered list of one
 * reason's sub-reasons. Each row picks one of four view types from the data and the mode, and
 * builds one of three row layouts in code with no XML. Rows are recycled: a layout is built once
 * with a ViewHolder tag and then only rebound to new text. Callers swap the data with setItems or
 * setFilteredItems, and that also sets which mode the rows use.
 */
package com.vivo.ad.dialog2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.ad.model.DislikeReason;

import java.util.ArrayList;

public class AdDislikeAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter's own list. The setters copy the given elements into it, so later changes to the
     * caller's list are not seen until a setter runs again.
     */
    private ArrayList<DislikeReason> items = new ArrayList<>();
    /**
     * True after setFilteredItems and false after setItems. It decides both the view type and the
     * padding of title-only rows.
     */
    private boolean filtered = false;

    public AdDislikeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // Four types, numbered 0 to 3 to match getItemViewType. ListView recycles each type
        // separately, so a convertView handed back for a position was built by the same builder
        // method and carries a matching ViewHolder.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // In filtered mode every row is type 1, whatever its data. For example, a reason with
        // sub-reasons and a subtitle is type 3 at the top level but type 1 when shown among
        // filtered items.
        DislikeReason reason = getItem(position);
        if (filtered) {
            return 1;
        } else {
            // Sub-reasons take precedence over a subtitle, so a reason with both becomes type 3
            // (the expandable row with an arrow).
            if (reason.getSubReasons() != null && reason.getSubReasons().size() > 0) {
                return 3;
            } else if (!TextUtils.isEmpty(reason.getSubtitle())) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    @Override
    public DislikeReason getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItems(ArrayList<DislikeReason> items) {
        // A null or empty list is ignored, so the previous items and mode stay on screen and no
        // refresh is sent.
        if (items != null && items.size() > 0) {
            filtered = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setFilteredItems(ArrayList<DislikeReason> items) {
        // Same copy-and-refresh as setItems, but it switches to filtered mode so all rows render
        // as title-only type 1 rows.
        if (items != null && items.size() > 0) {
            filtered = true;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // Types 0 and 1 both fall through to the title-only layout. They differ only in padding,
        // chosen inside that method from the filtered flag.
        if (getItemViewType(position) == 3) {
            itemView = createExpandableView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            itemView = createTitleSubtitleView(position, convertView);
        } else {
            itemView = createTitleOnlyView(position, convertView);
        }
        // Every builder sets a ViewHolder as the root's tag, so this cast holds for each row type.
        ViewHolder holder = (ViewHolder) itemView.getTag();
        // The last row hides its divider. INVISIBLE keeps the 0.5dp of space so every row keeps
        // the same height. The else branch is needed because a recycled view may have been the
        // last row before.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return itemView;
    }


    /**
     * Title-only row: a single ellipsized line over a thin divider inside a vertical LinearLayout
     * with side padding.
     */
    private View createTitleOnlyView(int position, View convertView) {
        ViewHolder holder;
        // The views are built only when no view is recycled. A recycled view already has its
        // children and holder, so only the text and padding are rebound below.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DisplayUtils.dpToPx(context, 20.33f), 0, DisplayUtils.dpToPx(context, 20.33f), 0);
            TextView titleText = new TextView(context);
            titleText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 130)));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleText.setSingleLine();
            titleText.setGravity(Gravity.LEFT);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView dividerImage = new ImageView(context);
            dividerImage.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 97)));
            layout.addView(dividerImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 0.5f)));
            holder = new ViewHolder();
            holder.title = titleText;
            holder.divider = dividerImage;
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DislikeReason reason = getItem(position);
        holder.title.setText(reason.getTitle());
        // Padding is set on every bind, not at build time, because the same recycled view can
        // serve both top-level and filtered rows. Filtered rows are tighter: 14.33dp top and
        // bottom against 19.33/20.33dp.
        if (filtered) {
            holder.title.setPadding(0, DisplayUtils.dpToPx(context, 14.33f), 0, DisplayUtils.dpToPx(context, 14.33f));
        } else {
            holder.title.setPadding(0, DisplayUtils.dpToPx(context, 19.33f), 0, DisplayUtils.dpToPx(context, 20.33f));
        }
        return convertView;
    }

    /**
     * Row for a reason with sub-reasons: title and subtitle on the left and an arrow image on the
     * right. The relative rules need each child to have an id.
     */
    private View createExpandableView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            RelativeLayout layout = new RelativeLayout(context);
            layout.setPadding(DisplayUtils.dpToPx(context, 20.33f), 0, DisplayUtils.dpToPx(context, 20.33f), 0);
            ImageView arrowImage = new ImageView(context);
            arrowImage.setId(ViewLocationUtil.generateViewId());
            arrowImage.setImageDrawable(BitmapUtil.loadDrawable(context,
                    XorDecoder.decode(new byte[]{}, 76)));
            RelativeLayout.LayoutParams arrowLayout = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 7.67f), DisplayUtils.dpToPx(context, 13.27f));
            arrowLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The arrow's top and bottom margins, plus its 13.27dp height, set the row's height.
            // The divider is placed below the arrow, not below the text.
            arrowLayout.topMargin = DisplayUtils.dpToPx(context, 25.67f);
            arrowLayout.bottomMargin = DisplayUtils.dpToPx(context, 29.73f);
            arrowLayout.leftMargin = DisplayUtils.dpToPx(context, 20.53f);
            layout.addView(arrowImage, arrowLayout);


            TextView titleText = new TextView(context);
            titleText.setId(ViewLocationUtil.generateViewId());
            titleText.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 227)));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setSingleLine();
            titleText.setPadding(0, DisplayUtils.dpToPx(context, 14), 0, 0);
            RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the arrow stops a long title from running under it. The single line then
            // ellipsizes at the arrow's edge.
            titleLayout.addRule(RelativeLayout.LEFT_OF, arrowImage.getId());
            layout.addView(titleText, titleLayout);
            TextView subtitleText = new TextView(context);
            subtitleText.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 220)));
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleText.setSingleLine();
            subtitleText.setEllipsize(TextUtils.TruncateAt.END);
            subtitleText.setPadding(0, DisplayUtils.dpToPx(context, 2.33f), 0, DisplayUtils.dpToPx(context, 14.67f));
            RelativeLayout.LayoutParams subtitleLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleLayout.addRule(RelativeLayout.LEFT_OF, arrowImage.getId());
            subtitleLayout.addRule(RelativeLayout.BELOW, titleText.getId());
            layout.addView(subtitleText, subtitleLayout);
            ImageView dividerImage = new ImageView(context);
            dividerImage.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 110)));
            RelativeLayout.LayoutParams dividerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 0.5f));
            dividerLayout.addRule(RelativeLayout.BELOW, arrowImage.getId());
            layout.addView(dividerImage, dividerLayout);
            holder = new ViewHolder();
            holder.title = titleText;
            holder.subtitle = subtitleText;
            holder.divider = dividerImage;
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DislikeReason reason = getItem(position);
        holder.title.setText(reason.getTitle());
        // The subtitle may be empty here, because this type is chosen by sub-reasons alone. The
        // TextView is still laid out and keeps its padding.
        holder.subtitle.setText(reason.getSubtitle());
        return convertView;
    }

    /**
     * Row for a reason with a subtitle but no sub-reasons: title, smaller subtitle and divider
     * stacked vertically.
     */
    private View createTitleSubtitleView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DisplayUtils.dpToPx(context, 20.33f), 0, DisplayUtils.dpToPx(context, 20.33f), 0);
            TextView titleText = new TextView(context);
            titleText.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 39)));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setSingleLine();
            titleText.setPadding(0, DisplayUtils.dpToPx(context, 10.33f), 0, 0);
            layout.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView subtitleText = new TextView(context);
            subtitleText.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 122)));
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleText.setSingleLine();
            subtitleText.setEllipsize(TextUtils.TruncateAt.END);
            subtitleText.setPadding(0, DisplayUtils.dpToPx(context, 2.33f), 0, DisplayUtils.dpToPx(context, 9.33f));
            layout.addView(subtitleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView dividerImage = new ImageView(context);
            dividerImage.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 122)));
            layout.addView(dividerImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 0.5f)));
            holder = new ViewHolder();
            holder.title = titleText;
            holder.subtitle = subtitleText;
            holder.divider = dividerImage;
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DislikeReason reason = getItem(position);
        holder.title.setText(reason.getTitle());
        holder.subtitle.setText(reason.getSubtitle());
        return convertView;
    }


    /**
     * Cached child views of one row. subtitle stays null for title-only rows, which never read it.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView divider;
    }
}
