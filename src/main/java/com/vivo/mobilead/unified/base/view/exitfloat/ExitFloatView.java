package com.vivo.mobilead.unified.base.view.exitfloat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fy.cjyxlm.vivo.R;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

import java.util.List;

/**
 * The exit ad: a grid of the ads (one ExitFloatItemView each), an exit button and a back button. It tells the
 * exposure listener once the grid is laid out and hands each item's click on.
 */
public class ExitFloatView extends LinearLayout {

    public interface ExposureListener {
        void onExposure(GridView gridView);
    }

    private final GridView gridView;
    private final Button exitButton;
    private final Button backButton;
    private ExitFloatAdApter adapter;
    private OnADWidgetItemClickListener itemClickListener;
    private ExposureListener exposureListener;
    private boolean exposed;

    public ExitFloatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DensityUtils.dip2px(context, 12);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dip2px(context, 12));
        setBackground(bg);

        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(pad);
        gridView.setHorizontalSpacing(pad);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        backButton = new Button(context);
        backButton.setText(R.string.back);
        exitButton = new Button(context);
        exitButton.setText(R.string.exit);
        buttons.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(exitButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!exposed && exposureListener != null && gridView.getChildCount() > 0) {
                    exposed = true;
                    gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    exposureListener.onExposure(gridView);
                }
            }
        });
    }

    public void render(List<ADItemData> adItemDatas) {
        adapter = new ExitFloatAdApter(getContext(), adItemDatas);
        adapter.setItemClickListener(itemClickListener);
        gridView.setAdapter(adapter);
    }

    public void setOnExitClickListener(OnClickListener listener) {
        exitButton.setOnClickListener(listener);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener listener) {
        this.itemClickListener = listener;
        if (adapter != null) {
            adapter.setItemClickListener(listener);
        }
    }

    public void setExposureListener(ExposureListener listener) {
        this.exposureListener = listener;
    }
}
