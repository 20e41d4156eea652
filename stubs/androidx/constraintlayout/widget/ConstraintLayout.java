package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx.constraintlayout's ConstraintLayout (an AAR off Maven Central): a frame; no
 * constraint solving (the code only tests whether a view is one).
 */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
