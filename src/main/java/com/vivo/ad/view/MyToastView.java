/*
 * Builds a white linear layout holding one centred, black TextView that spans the full width.
 * Every constructor chains to the three-argument one, which builds the child. Callers fill in the
 * text through getTextView.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyToastView extends LinearLayout {
  private TextView textView;

  public MyToastView(Context context) {
    this(context, null);
  }

  public MyToastView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }


  public MyToastView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    textView = new TextView(getContext());

    // The full-width text view is what lets the centre gravity centre the text across the whole
    // layout, and wrap-content height keeps the layout as tall as the text.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    textView.setGravity(Gravity.CENTER);

    textView.setTextColor(Color.BLACK);
    setBackgroundColor(Color.WHITE);

    addView(textView, params);
  }

  public TextView getTextView() {
    return textView;
  }
}
