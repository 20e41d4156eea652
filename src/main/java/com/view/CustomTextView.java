package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view the log lines are shown in (LogAppender sets its spacing, colour and size). */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
