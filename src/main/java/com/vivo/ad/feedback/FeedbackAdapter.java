/*
 * Feeds the dialog's ListView one level of feedback reasons at a time and builds a row layout to
 * suit each item. A mode flag set by showMajorFeedback or showMinorFeedback tells top-level rows
 * from child rows. getItemViewType turns that flag and each item's children and description into
 * one of four row types. getView picks a builder for each type, and that builder creates or reuses
 * a row through a ViewHolder tag. The divider of the last row is hidden.
 */
package com.vivo.ad.feedback;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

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

import com.vivo.ad.model.ADFeedback;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;

/**
 * Rows are built in code rather than inflated, and every builder stores a ViewHolder as the row's
 * tag, which getView reads.
 */
public class FeedbackAdapter extends BaseAdapter {

    private Context context;
    /**
     * True while child reasons are listed; it changes both the row type and the padding of
     * title-only rows.
     */
    private boolean isShowMinor = false;
    /**
     * The adapter keeps its own list and refills it on each level change, so clearing it never
     * empties the caller's list.
     */
    private ArrayList<ADFeedback> feedbacks = new ArrayList<>();

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public ADFeedback getItem(int position) {
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Four types, 0 to 3, let the ListView recycle each row layout only for rows of the same
        // type.
        return 4;
    }

    /**
     * In child mode every row is type 1. A top-level item with 2 children is 3; one without
     * children but with a description is 2; one with neither is 0. Types 0 and 1 use the same
     * layout but get different padding.
     */
    @Override
    public int getItemViewType(int position) {
        ADFeedback adFeedback = getItem(position);
        if (isShowMinor) {
            return 1;
        } else {
            if (adFeedback.getChildren() != null && adFeedback.getChildren().size() > 0) {
                return 3;
            } else {
                if (!TextUtils.isEmpty(adFeedback.getDesc())) {
                    return 2;
                } else {
                    return 0;
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView;
        // Types 0 and 1 both fall through to buildTitle.
        if (getItemViewType(position) == 3) {
            resultView = buildGroup(position, convertView);
        } else if (getItemViewType(position) == 2) {
            resultView = buildTitleAndDesc(position, convertView);
        } else {
            resultView = buildTitle(position, convertView);
        }

        // Every builder sets a ViewHolder with a divider, so this cast and the divider access
        // below rely on that.
        ViewHolder viewHolder = (ViewHolder) resultView.getTag();

        // With 3 rows, only position 2 hides its divider; recycled rows have it made visible
        // again.
        if (position == getCount() - 1) {
            // 是最后一条数据
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return resultView;
    }

    public boolean isShowMinor() {
        return isShowMinor;
    }

    /**
     * A null or empty list is ignored, so the current rows and mode stay as they were.
     */
    public void showMajorFeedback(ArrayList<ADFeedback> feedbacks) {
        if (feedbacks == null || feedbacks.size() <= 0) {
            return;
        }
        // The mode is set before the rows are replaced, so getItemViewType sees the new mode when
        // the list refreshes.
        isShowMinor = false;
        this.feedbacks.clear();
        this.feedbacks.addAll(feedbacks);
        notifyDataSetChanged();
    }

    /**
     * Same rules as showMajorFeedback, but it enters child mode, so every row becomes a title-only
     * type 1.
     */
    public void showMinorFeedback(ArrayList<ADFeedback> feedbacks) {
        if (feedbacks == null || feedbacks.size() <= 0) {
            return;
        }
        isShowMinor = true;
        this.feedbacks.clear();
        this.feedbacks.addAll(feedbacks);
        notifyDataSetChanged();
    }

    /**
     * Lays out a row for a reason that has children: name and description stacked on the left, an
     * arrow on the right.
     */
    private View buildGroup(int position, View convertView) {
        ViewHolder viewHolder;

        // 创建root
        if (convertView == null) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);

            ImageView viewMore = new ImageView(context);
            viewMore.setId(ViewUtils.generateViewId());
            viewMore.setImageDrawable(
                    AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 221)));

            RelativeLayout.LayoutParams viewMoreLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            viewMoreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The arrow's top and bottom margins set the row height, because the title and
            // description wrap their text.
            viewMoreLayoutParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            viewMoreLayoutParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            viewMoreLayoutParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            relativeLayout.addView(viewMore, viewMoreLayoutParams);

            TextView title = new TextView(context);
            title.setId(ViewUtils.generateViewId());
            title.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 87)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 14), 0, 0);

            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the arrow keeps long names from running under it; they are ellipsized
            // instead.
            titleLayoutParams.addRule(RelativeLayout.LEFT_OF, viewMore.getId());
            relativeLayout.addView(title, titleLayoutParams);

            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 104)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setPadding(0,
                    DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));

            RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            descLayoutParams.addRule(RelativeLayout.LEFT_OF, viewMore.getId());
            descLayoutParams.addRule(RelativeLayout.BELOW, title.getId());
            relativeLayout.addView(desc, descLayoutParams);

            ImageView subline = new ImageView(context);
            subline.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 129)));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            // The divider is placed below the arrow, which, with its margins, is the tallest part
            // of the row.
            layoutParams.addRule(RelativeLayout.BELOW, viewMore.getId());
            relativeLayout.addView(subline, layoutParams);

            convertView = relativeLayout;

            viewHolder = new ViewHolder();
            viewHolder.title = title;
            viewHolder.desc = desc;
            viewHolder.divider = subline;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Existing views get only their text updated; the layout built above is reused as it is.
        ADFeedback adFeedback = getItem(position);
        TextView title = viewHolder.title;
        TextView desc = viewHolder.desc;
        title.setText(adFeedback.getName());
        desc.setText(adFeedback.getDesc());

        return convertView;
    }

    /**
     * Lays out a row for a reason with a description and no children, stacked vertically with the
     * divider last.
     */
    private View buildTitleAndDesc(int position, View convertView) {
        ViewHolder viewHolder;

        // 创建root
        if (convertView == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 253)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(title, titleLayoutParams);

            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 237)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setPadding(0,
                    DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(desc, descLayoutParams);

            ImageView subline = new ImageView(context);
            subline.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 240)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            linearLayout.addView(subline, layoutParams);

            convertView = linearLayout;

            viewHolder = new ViewHolder();
            viewHolder.title = title;
            viewHolder.desc = desc;
            viewHolder.divider = subline;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ADFeedback adFeedback = getItem(position);
        TextView title = viewHolder.title;
        TextView desc = viewHolder.desc;
        title.setText(adFeedback.getName());
        desc.setText(adFeedback.getDesc());

        return convertView;
    }

    /**
     * Lays out a row that shows only the name, used for type 0 and type 1.
     */
    private View buildTitle(int position, View convertView) {
        ViewHolder viewHolder;

        if (convertView == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0,
                    DensityUtils.dp2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 186)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(title, titleLayoutParams);

            ImageView subline = new ImageView(context);
            subline.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 176)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            linearLayout.addView(subline, layoutParams);

            convertView = linearLayout;

            // desc stays null in this holder, and nothing in the type 0 and 1 path reads it.
            viewHolder = new ViewHolder();
            viewHolder.title = title;
            viewHolder.divider = subline;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ADFeedback adFeedback = getItem(position);
        TextView title = viewHolder.title;
        title.setText(adFeedback.getName());

        // Padding is reset on every bind: child rows use 14.33dp above and below, top-level rows
        // 19.33dp above and 20.33dp below.
        if (isShowMinor) {
            title.setPadding(0,
                    DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            title.setPadding(0,
                    DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }

        return convertView;
    }

    /**
     * Holds the views that getView and the builders update on rows that are reused.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView desc;
        public ImageView divider;
    }
}
