/*
 * List adapter that turns a list of ad items into ExitFloatItemView cells and routes every click
 * inside a cell to one listener. getView binds an item to a new or recycled cell and gives it a
 * fresh click listener. That listener stamps the current row position on the Analysis and passes
 * it to the listener set through setItemClickListener. A null list gives a count of zero.
 */
package com.vivo.mobilead.unified.base.view.exitfloat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import java.util.List;

public class ExitFloatAdApter extends BaseAdapter {

    private Context mContext;
    private List<ADItemData> mAdItemDatas;
    private OnADWidgetItemClickListener mItemClickListener;

    public ExitFloatAdApter(Context context, List<ADItemData> adItemDataList) {
        this.mContext = context;
        this.mAdItemDatas = adItemDataList;
    }

    @Override
    public int getCount() {
        return mAdItemDatas != null ? mAdItemDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (mAdItemDatas != null) {
            return mAdItemDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the row position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The position passed here is only the row the cell was first made for; a recycled
            // cell keeps it, and the click path below overrides it.
            convertView = new ExitFloatItemView(mContext, position);
            viewHolder.exitFloatItemView = (ExitFloatItemView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The list is read without a null check; a null list reports a count of zero, so getView
        // is not reached with it.
        ADItemData adItemData = mAdItemDatas.get(position);
        if (adItemData != null) {
            viewHolder.exitFloatItemView.render(adItemData);
            // Each bind replaces the cell's previous listener, so a recycled cell only reports to
            // the row it shows now.
            viewHolder.exitFloatItemView.setOnADWidgetItemClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View view, Analysis analysis) {
                    // mItemClickListener is read at click time, so setting it after the cells are
                    // bound still takes effect.
                    if (mItemClickListener != null && analysis != null) {
                        // The current row position overwrites any position the cell stamped
                        // itself. For example, a cell created for row 0 and reused for row 7
                        // reports 7.
                        mItemClickListener.onClick(view, analysis.setPosition(position));
                    }
                }
            });
        }
        return convertView;
    }

    public void setItemClickListener(OnADWidgetItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public static class ViewHolder {
        public ExitFloatItemView exitFloatItemView;
    }


}
