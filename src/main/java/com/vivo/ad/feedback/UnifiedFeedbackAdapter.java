/*
 * Supplies the rows of a feedback list from a list of feedback entries, building each row in code
 * and reusing it through a view holder. showMajorFeedback replaces the data and the page index.
 * The page index decides whether the left icon keeps its space, and the feedback flag turns the
 * last row into a special clickable row. Icons load asynchronously, and each row's icon tag stops
 * a recycled row from showing another entry's image.
 */
package com.vivo.ad.feedback;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.util.ArrayList;

/**
 * 统一反馈适配器
 */

public class UnifiedFeedbackAdapter extends BaseAdapter {
    
    /**
     * The adapter's own list of entries shown; only showMajorFeedback replaces its contents.
     */
    private ArrayList<ADFeedback> feedbacks = new ArrayList<>();
    private Context context;
    /**
     * On page 0 a hidden icon is INVISIBLE and keeps its slot, so the titles stay indented; on
     * other pages it is GONE.
     */
    private int pageIndex;
    /**
     * When true, buildGroup restyles the last row.
     */
    private boolean isFeedBack;
    
    public UnifiedFeedbackAdapter(Context context) {
        this.context = context;
    }
    
    public void setIsFeedBack(boolean isFeedBack) {
        this.isFeedBack = isFeedBack;
    }
    
    public void showMajorFeedback(ArrayList<ADFeedback> majorFeedbacks, int index) {
        pageIndex = index;
        // A null or empty list leaves the old rows in place and skips the refresh, although the
        // page index has already been updated.
        if (majorFeedbacks != null && majorFeedbacks.size() > 0) {
            feedbacks.clear();
            feedbacks.addAll(majorFeedbacks);
            notifyDataSetChanged();
        }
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
        // Ids are positions, so they are not stable across showMajorFeedback calls.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildGroup(position, convertView);
    }
    
    private View buildGroup(int position, View convertView) {
        final ViewHolder holder;
        // A new row is built once and its child views are kept in a ViewHolder stored as its tag;
        // a recycled row goes straight to rebinding.
        if (convertView == null) {
            convertView = new RelativeLayout(context);
            // The row is 67.6 dp tall, converted to pixels for the screen density.
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 67.6f)));

            ImageView nextIV = new ImageView(context);
            nextIV.setId(ViewUtils.generateViewId());
            nextIV.setImageDrawable(AssetsTool.getDrawable(context, ByteStringDecoder.decode(new byte[]{}, 193)));
            // The next-level arrow sits at the right edge, vertically centred, with 20.53 dp of
            // margin on both sides.
            RelativeLayout.LayoutParams nextLp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            nextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            nextLp.addRule(RelativeLayout.CENTER_VERTICAL);
            nextLp.leftMargin = DensityUtils.dp2px(context, 20.53f);
            nextLp.rightMargin = DensityUtils.dp2px(context, 20.53f);
            ((RelativeLayout) convertView).addView(nextIV, nextLp);

            ImageView ivMajor = new ImageView(context);
            ivMajor.setId(ViewUtils.generateViewId());
            RelativeLayout.LayoutParams ivMajorLp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 20.0f), DensityUtils.dp2px(context, 20.0f));
            ivMajorLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ivMajorLp.addRule(RelativeLayout.CENTER_VERTICAL);
            ivMajorLp.leftMargin = DensityUtils.dp2px(context, 19.0f);
            //反馈页展示主图，默认INVISIBLE
            ivMajor.setVisibility(View.INVISIBLE);
            ((RelativeLayout) convertView).addView(ivMajor, ivMajorLp);

            LinearLayout nameLayout = new LinearLayout(context);
            nameLayout.setOrientation(LinearLayout.VERTICAL);
            nameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            nameLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView tvTitle = new TextView(context);
            tvTitle.setId(ViewUtils.generateViewId());
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            tvTitle.setSingleLine();
            nameLayout.addView(tvTitle);

            TextView tvContent = new TextView(context);
            tvContent.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 57)));
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            tvContent.setSingleLine();
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            nameLayout.addView(tvContent);

            // The text column is placed right of the icon; its 46 dp right margin leaves room for
            // the arrow.
            RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(nameLayout.getLayoutParams());
            nameLp.addRule(RelativeLayout.RIGHT_OF, ivMajor.getId());
            nameLp.leftMargin = DensityUtils.dip2px(context, 17.0f);
            nameLp.rightMargin = DensityUtils.dip2px(context, 46.0f);
            ((RelativeLayout) convertView).addView(nameLayout, nameLp);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 81)));
            RelativeLayout.LayoutParams dividerLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            // A thin 0.5 dp divider runs along the row's bottom edge.
            dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout) convertView).addView(divider, dividerLp);

            holder = new ViewHolder();
            holder.title = tvTitle;
            holder.desc = tvContent;
            holder.divider = divider;
            holder.next = nextIV;
            holder.rootView = convertView;
            holder.icon = ivMajor;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every visual state below is set on each bind, because a recycled row still carries the
        // previous entry's visibility, text colour and colour filter.
        ADFeedback feedback = getItem(position);
        if (pageIndex == 0) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(feedback.getName());
        holder.title.setTextColor(Color.BLACK);

        //描述文本，存在时展示，反之隐藏控件
        if (!TextUtils.isEmpty(feedback.getDesc())) {
            holder.desc.setText(feedback.getDesc());
            holder.desc.setVisibility(View.VISIBLE);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

        //反馈图标 icon url
        final String iconUrl = feedback.getIcon();
        if (!TextUtils.isEmpty(iconUrl)) {
            //加载icon图片
            holder.icon.setTag(iconUrl);
            // The icon stays hidden until its bitmap arrives.
            holder.icon.setVisibility(View.INVISIBLE);
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    Object tag = holder.icon.getTag();
                    if (tag instanceof String) {
                        //防止复用视图显示错误图片
                        if (TextUtils.equals((String) tag, iconUrl)) {
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.icon.setImageBitmap(bitmap);
                        }
                    }
                }

                @Override
                public void onFail(VivoAdError error) {
                    Object tag = holder.icon.getTag();
                    if (tag instanceof String) {
                        //防止复用视图显示错误图片
                        if (TextUtils.equals((String) tag, iconUrl)) {
                            // On failure the icon stays hidden, and keeps its slot only on page 0.
                            if (pageIndex == 0) {
                                holder.icon.setVisibility(View.INVISIBLE);
                            } else {
                                holder.icon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }else{
            // Clearing the tag makes any load still pending for this row's old entry fail the tag
            // check.
            holder.icon.setTag(null);
        }
        //有子项时展示下一级箭头
        if (feedback.getChildren() != null && feedback.getChildren().size() > 0) {
            holder.next.setVisibility(View.VISIBLE);
        } else {
            holder.next.setVisibility(View.INVISIBLE);
        }
        //如果是最后一个就隐藏分割线
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Rows are non-clickable by default; only the special last row is made clickable.
        holder.rootView.setClickable(false);
        //已反馈时最后一项使用特殊样式
        if (position == getCount() - 1 && isFeedBack) {
            holder.rootView.setClickable(true);
            holder.icon.setColorFilter(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 60)));
            holder.title.setText(StringDecoder.decode(new byte[]{}, 186));
            holder.title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 45)));
            holder.desc.setVisibility(View.GONE);
            holder.next.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            // Resets the tint so that a recycled former last row does not keep the special colour
            // filter.
            holder.icon.setColorFilter(Color.BLACK);
        }
        return convertView;
    }
    
    public static class ViewHolder {
        public TextView title;
        public TextView desc;
        public ImageView divider;
        public ImageView next;
        public ImageView icon;
        public View rootView;
    }
    
}
