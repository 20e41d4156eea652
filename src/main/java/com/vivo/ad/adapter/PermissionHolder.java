/*
 * Builds one permission row in code, a vertical layout with a 15 dp title above an 11 dp
 * description, both in decoded text colors, and fills both texts from the bound Permission.
 */
package com.vivo.ad.adapter;

import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionHolder extends BaseHolder<Permission> {

    private LinearLayout mItemView;
    private TextView mTvTitle;
    private TextView mTvDes;

    public PermissionHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // Runs from the BaseHolder constructor, after mContext has been assigned there.
        if (mContext == null) {
            return null;
        }
        mTvTitle = new TextView(mContext);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 40)));

        mTvDes = new TextView(mContext);
        mTvDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvDes.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 136)));

        mItemView = new LinearLayout(mContext);
        mItemView.setOrientation(LinearLayout.VERTICAL);
        mItemView.addView(mTvTitle);
        mItemView.addView(mTvDes);

        // dp2px converts density-independent values to pixels for the current screen; of these
        // four, only the left and top padding are applied to the row.
        int paddingLeft = DensityUtils.dp2px(mContext, 20);
        int paddingTop = DensityUtils.dp2px(mContext, 10);
        int width = DensityUtils.dp2px(mContext, 38.33f);
        int height = DensityUtils.dp2px(mContext, 23);

        mItemView.setPadding(paddingLeft, paddingTop, 0, 0);

        return mItemView;
    }

    @Override
    public void bindData() {
        Permission data = getData();
        // A null item leaves the texts from the previous bind in place, which matters when a
        // recycled row is rebound.
        if (data != null) {
            mTvTitle.setText(data.getTitle());
            // The description is shown with a decoded suffix appended to it.
            mTvDes.setText(data.getDescribe() + StringDecoder.decode(new byte[]{}, 24));
        }
    }
}
