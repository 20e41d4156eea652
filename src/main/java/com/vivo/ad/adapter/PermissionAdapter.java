/*
 * Feeds a list of Permission items to an Android list view, one PermissionHolder row per item. A
 * new row view carries its holder as the view tag, so when the list hands back a recycled view,
 * getView takes the holder from the tag and only rebinds the data.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.Permission;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {
    private List<Permission> mList;
    private Context mContext;
    private BaseHolder mHolder;

    public PermissionAdapter(List list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    private BaseHolder getHolder() {
        return new PermissionHolder(mContext);
    }

    @Override
    public int getCount() {
        // A null list shows as empty, zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            mHolder = getHolder();
        } else {
            // The tag was set in the BaseHolder constructor, so any view this adapter returned
            // earlier yields its holder here.
            mHolder = (BaseHolder) view.getTag();
        }
        mHolder.setData(mList.get(i));
        return mHolder.getConvertView();
    }
}
