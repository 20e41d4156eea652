package ads.nativead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a native ad's image: with an aspect ratio set it takes its height from its width;
 * its mode tells how the image fills it.
 */
public class AdFrameLayout extends FrameLayout {
    private int mode;
    private float aspectRatio;

    public AdFrameLayout(Context context) {
        super(context);
    }

    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** Width over height; 0 lets the layout params decide. */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
