/*
 * Builds a modal popup whose content is chosen at construction from whichever layout resources the
 * app package provides: an option layout, an amount layout or a built-in default. Resource names
 * and formatting patterns are decoded at runtime and looked up with getIdentifier, so every view
 * reference may be null when a layout lacks that id. A stored integer, layoutMode, decides which
 * of two options starts selected or which one is placed first. Callers construct the dialog, which
 * already inflates and wires it, then attach the primary and secondary listeners that the buttons
 * forward clicks to.
 */
package app.carrier.config;

import app.assetcache.LogUtil;
import app.assetcache.PrefsUtil;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import sdk.core.base.common.ui.DensityUtil2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;

import java.text.DecimalFormat;

/**
 * Fields are filled by whichever build method ran; views that the chosen layout does not assign
 * stay null, so setPercent and setTitle do nothing outside the default layout.
 */
public class PopupDialog extends Dialog {
    /**
     * Read from preferences in showDialog; 0 and 1 are the only values the build methods act on,
     * and any other value leaves the layout's own arrangement and backgrounds untouched.
     */
    public int layoutMode;
    /**
     * Resource id of the second option container, kept so the amount layout can position the first
     * option relative to it.
     */
    public int secondOptionId;
    public TextView mTextView;
    public LinearLayout secondOptionLayout;
    public ImageView popup_bg;
    public LinearLayout mMainView;
    public TextView percent_title;
    public TextView message_title;
    /**
     * Resource id of the first option container, used in the amount layout as the anchor for
     * placing the second option below it.
     */
    public int firstOptionId;
    public ImageView icon_score;
    public TextView txt_gold_num;
    public View mNegativeText;
    public ImageView mTextViewYes;
    public ImageView mCancelDialog;
    public View mPositiveText;
    public LinearLayout firstOptionLayout;
    /**
     * Both listeners stay null until set; every click path checks for null before forwarding, so
     * an unset listener makes its button do nothing.
     */
    public View.OnClickListener mPositiveButtonListener = null;
    public View.OnClickListener mNegativeButtonListener = null;
    /**
     * In the option layout, tracks which option is selected; the confirm button reads it to choose
     * between the primary and secondary listener.
     */
    public boolean isFirst = true;

    /**
     * The whole layout is built here, so the set*Listener methods, which use views found during
     * this build, can only be called after construction.
     */
    public PopupDialog(Context context, int amount, String text) {
        super(context);
        showDialog(context, amount, text);
    }

    /**
     * Static accessors read and write fields of the given dialog directly, with no checks.
     */
    public static boolean isFirstOptionSelected(PopupDialog dialog) {
        return dialog.isFirst;
    }

    public static TextView getContentText(PopupDialog dialog) {
        return dialog.mTextView;
    }

    /**
     * Returns the value it stored, so callers can use the assignment as an expression.
     */
    public static boolean setFirstOptionSelected(PopupDialog dialog, boolean selected) {
        dialog.isFirst = selected;
        return selected;
    }

    public static View.OnClickListener getSecondaryListener(PopupDialog dialog) {
        return dialog.mNegativeButtonListener;
    }

    public static View.OnClickListener getPrimaryListener(PopupDialog dialog) {
        return dialog.mPositiveButtonListener;
    }

    /**
     * Takes a fraction and shows it as a whole percentage by truncation, for example 0.857 becomes
     * 85 between two decoded strings; zero or negative values, or a layout without the percent
     * view, leave it hidden.
     */
    public void setPercent(float f) {
        if (f > 0.0f && this.percent_title != null) {
            this.percent_title.setText(StringDecoder.decodeString(new byte[]{}, 230) + ((int) (100.0f * f)) + StringDecoder.decodeString(new byte[]{}, 58));
            this.percent_title.setVisibility(View.VISIBLE);
            // Assumes the score icon exists whenever the percent view does, since both come from
            // the same default layout.
            this.icon_score.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null hides the secondary view and clears the listener; in the option layout this also hides
     * the view used to select the second option.
     */
    public void setSecondaryListener(View.OnClickListener secondaryListener) {
        this.mNegativeText.setVisibility(secondaryListener == null ? View.GONE : View.VISIBLE);
        this.mNegativeButtonListener = secondaryListener;
    }

    /**
     * Fallback layout used when neither the option nor amount layout exists: a centered window
     * that wraps its content, with optional amount, scrolling text and percent views.
     */
    public final void buildDefaultLayout(Context context, int amount, String text) {
        TextView textView;
        String packageName = context.getPackageName();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        Resources resources = context.getResources();
        String packageName2 = context.getPackageName();
        // The layout is looked up by name in the app's package; an id of 0 would make inflate
        // fail, so this path expects the default layout to be present.
        int identifier2 = resources.getIdentifier(StringDecoder.decodeString(new byte[]{}, 10), XorDecoder.decodeXor(new byte[]{}, 69), packageName2);
        ViewGroup inflate = (ViewGroup) LayoutInflater.from(context).inflate(identifier2, (ViewGroup) null);
        ((TextView) inflate.findViewById(R.id.txt_kfdh)).setText(StringDecoder.decodeString(new byte[]{}, 131));
        // Content must be set before the findViewById calls below, because Dialog.findViewById
        // searches the installed content view.
        setContentView(inflate);
        int identifier3 = context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 198), XorDecoder.decodeXor(new byte[]{}, 189), packageName);
        getWindow().setBackgroundDrawableResource(identifier3);
        // The amount is in hundredths: 1234 becomes 12.34 before being formatted with the decoded
        // pattern and given a decoded suffix.
        if (amount > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decodeString(new byte[]{}, 98));
            TextView textView2 = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 52), StringDecoder.decodeString(new byte[]{}, 170), context.getPackageName()));
            if (textView2 != null) {
                textView2.setText(decimalFormat.format(amount / 100.0d) + StringDecoder.decodeString(new byte[]{}, 76));
            }
        }
        // Unlike buildOptionLayout, this uses text.length(), so text must be non-null on this
        // path; an empty string skips the text view entirely.
        if (text.length() > 0 && (textView = (TextView) findViewById(context.getResources().getIdentifier(XorDecoder.decodeXor(new byte[]{}, 63), StringDecoder.decodeString(new byte[]{}, 51), context.getPackageName()))) != null) {
            // Horizontal scrolling, an unlimited repeat count (-1) and focus are set together so
            // the text view can scroll a single line that is too long to fit.
            textView.setHorizontallyScrolling(true);
            textView.setMarqueeRepeatLimit(-1);
            textView.setClickable(true);
            textView.setFocusableInTouchMode(true);
            textView.requestFocus();
            textView.setText(text);
        }
        // percent_title and icon_score are only found here, so setPercent has an effect only with
        // the default layout.
        this.percent_title = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 27), XorDecoder.decodeXor(new byte[]{}, 92), context.getPackageName()));
        this.icon_score = (ImageView) findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 248), StringDecoder.decodeString(new byte[]{}, 94), context.getPackageName()));
        ImageView imageView = (ImageView) findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 131), StringDecoder.decodeString(new byte[]{}, 153), context.getPackageName()));
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    PopupDialog.this.dismiss();
                }
            });
        }
        this.mPositiveText = findViewById(context.getResources().getIdentifier(XorDecoder.decodeXor(new byte[]{}, 132), StringDecoder.decodeString(new byte[]{}, 100), context.getPackageName()));
        if (this.mPositiveText != null) {
            this.mPositiveText.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PopupDialog.this.mPositiveButtonListener != null) {
                        PopupDialog.this.mPositiveButtonListener.onClick(view);
                    }
                }
            });
        }
        // Both action views start hidden and become visible only when setPrimaryListener or
        // setSecondaryListener receives a non-null listener.
        this.mPositiveText.setVisibility(View.GONE);
        this.mNegativeText = findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 123), XorDecoder.decodeXor(new byte[]{}, 216), context.getPackageName()));
        if (this.mNegativeText != null) {
            this.mNegativeText.setOnClickListener(new View.OnClickListener() { // android.view.View.OnClickListener
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PopupDialog.this.mNegativeButtonListener != null) {
                        PopupDialog.this.mNegativeButtonListener.onClick(view);
                    }
                }
            });
        }
        this.mNegativeText.setVisibility(View.GONE);
        this.message_title = (TextView) findViewById(context.getResources().getIdentifier(XorDecoder.decodeXor(new byte[]{}, 11), StringDecoder.decodeString(new byte[]{}, 71), context.getPackageName()));
    }

    /**
     * Shared window setup run after setContentView: flags 1026 combine FLAG_FULLSCREEN and
     * FLAG_DIM_BEHIND, the decor padding and background are cleared so the layout draws edge to
     * edge, and the window fills the screen with a half-strength dim behind it.
     */
    public final void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(1026);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }

    /**
     * Option layout: the positive and negative views act as selectors that only change which
     * option is highlighted, and a separate confirm view sends the click to the listener matching
     * the current selection.
     */
    public final void buildOptionLayout(Context context, int amount, String text, int layoutResId) {
        // Captured as a final local so the anonymous listeners below can refer to the dialog.
        final PopupDialog dialog = this;
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(dialog.getContext()).inflate(layoutResId, (ViewGroup) null);
        dialog.mMainView = (LinearLayout) layout.findViewById(dialog.getContext().getResources().getIdentifier(((StringDecoder) null).decodeString(new byte[]{}, 122), ((XorDecoder) null).decodeXor(new byte[]{}, 183), dialog.getContext().getPackageName()));
        dialog.mTextView = (TextView) layout.findViewById(dialog.getContext().getResources().getIdentifier(((StringDecoder) null).decodeString(new byte[]{}, 32), ((XorDecoder) null).decodeXor(new byte[]{}, 34), dialog.getContext().getPackageName()));
        dialog.txt_gold_num = (TextView) layout.findViewById(dialog.getContext().getResources().getIdentifier(((StringDecoder) null).decodeString(new byte[]{}, 161), ((StringDecoder) null).decodeString(new byte[]{}, 130), dialog.getContext().getPackageName()));
        dialog.mPositiveText = layout.findViewById(dialog.getContext().getResources().getIdentifier(((XorDecoder) null).decodeXor(new byte[]{}, 172), ((XorDecoder) null).decodeXor(new byte[]{}, 46), dialog.getContext().getPackageName()));
        dialog.mNegativeText = layout.findViewById(dialog.getContext().getResources().getIdentifier(((XorDecoder) null).decodeXor(new byte[]{}, 86), ((XorDecoder) null).decodeXor(new byte[]{}, 35), dialog.getContext().getPackageName()));
        dialog.mCancelDialog = (ImageView) layout.findViewById(dialog.getContext().getResources().getIdentifier(((StringDecoder) null).decodeString(new byte[]{}, 175), ((XorDecoder) null).decodeXor(new byte[]{}, 158), dialog.getContext().getPackageName()));
        dialog.mTextViewYes = (ImageView) layout.findViewById(dialog.getContext().getResources().getIdentifier(((StringDecoder) null).decodeString(new byte[]{}, 142), ((XorDecoder) null).decodeXor(new byte[]{}, 203), dialog.getContext().getPackageName()));
        // Background of the selected option
        final int identifier = dialog.getContext().getResources().getIdentifier(((XorDecoder) null).decodeXor(new byte[]{}, 87), ((StringDecoder) null).decodeString(new byte[]{}, 103), dialog.getContext().getPackageName());
        // Background of the unselected option
        final int identifier2 = dialog.getContext().getResources().getIdentifier(((StringDecoder) null).decodeString(new byte[]{}, 247), ((XorDecoder) null).decodeXor(new byte[]{}, 90), dialog.getContext().getPackageName());
        // identifier3 and identifier4 name the two option containers whose backgrounds are swapped
        // to show the selection.
        final int identifier3 = dialog.getContext().getResources().getIdentifier(((XorDecoder) null).decodeXor(new byte[]{}, 139), ((StringDecoder) null).decodeString(new byte[]{}, 98), dialog.getContext().getPackageName());
        final int identifier4 = dialog.getContext().getResources().getIdentifier(((StringDecoder) null).decodeString(new byte[]{}, 34), ((XorDecoder) null).decodeXor(new byte[]{}, 230), dialog.getContext().getPackageName());
        final LinearLayout linearLayout = (LinearLayout) layout.findViewById(identifier3);
        final LinearLayout linearLayout2 = (LinearLayout) layout.findViewById(identifier4);
        // Mode 0 starts with the first option selected and mode 1 with the second; the highlight
        // and isFirst are always changed together so the confirm button matches what is shown.
        if (dialog.layoutMode == 0) {
            dialog.isFirst = true;
            linearLayout.setBackgroundResource(identifier);
            linearLayout2.setBackgroundResource(identifier2);
        } else if (dialog.layoutMode == 1) {
            dialog.isFirst = false;
            linearLayout2.setBackgroundResource(identifier);
            linearLayout.setBackgroundResource(identifier2);
        }
        if (amount > 0) {
            // Same hundredths conversion as the other layouts, but here the decoded string is a
            // prefix rather than a suffix.
            DecimalFormat decimalFormat = new DecimalFormat(((XorDecoder) null).decodeXor(new byte[]{}, 158));
            if (dialog.txt_gold_num != null) {
                String format = decimalFormat.format(amount / 100.0d);
                dialog.txt_gold_num.setText(((StringDecoder) null).decodeString(new byte[]{}, 216) + format);
            }
        }
        // TextUtils.isEmpty accepts null, so this path tolerates a null text.
        if (!TextUtils.isEmpty(text) && dialog.mTextView != null) {
            dialog.mTextView.setText(text);
            dialog.mTextView.setHorizontallyScrolling(true);
            dialog.mTextView.setMarqueeRepeatLimit(-1);
            dialog.mTextView.setClickable(true);
            dialog.mTextView.setFocusableInTouchMode(true);
            dialog.mTextView.requestFocus();
            // Re-requesting focus on click keeps the long text scrolling after focus has moved to
            // another view.
            dialog.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    dialog.mTextView.setClickable(true);
                    dialog.mTextView.setFocusableInTouchMode(true);
                    dialog.mTextView.requestFocus();
                }
            });
        }
        // The cancel, positive, negative and confirm views are used without null checks, so the
        // option layout must contain all of them.
        dialog.mCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Selecting the first option repeats the mode 0 highlight; selecting the second repeats
        // mode 1.
        dialog.mPositiveText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                dialog.isFirst = true;
                linearLayout.setBackgroundResource(identifier);
                linearLayout2.setBackgroundResource(identifier2);
            }
        });
        dialog.mNegativeText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                dialog.isFirst = false;
                linearLayout2.setBackgroundResource(identifier);
                linearLayout.setBackgroundResource(identifier2);
            }
        });
        // The confirm view sends the click to the listener for the selected option and returns
        // quietly when that listener is null.
        dialog.mTextViewYes.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                String selectionLog = ((StringDecoder) null).decodeString(new byte[]{}, 221) + PopupDialog.this.isFirst;
                LogUtil.logDebug(((XorDecoder) null).decodeXor(new byte[]{}, 253), selectionLog);
                if (PopupDialog.this.isFirst) {
                    if (PopupDialog.this.mPositiveButtonListener == null) {
                        return;
                    }
                    PopupDialog.this.mPositiveButtonListener.onClick(view);
                    return;
                }
                if (PopupDialog.this.mNegativeButtonListener == null) {
                    return;
                }
                PopupDialog.this.mNegativeButtonListener.onClick(view);
            }
        });
        // Screen size in pixels decides orientation: width greater than height is treated as
        // landscape.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // These two sizes are computed only for the log line below on this path.
        int dpToPx = ((DensityUtil2) null).dpToPx(dialog.getContext(), 60.0f);
        int dpToPx2 = ((DensityUtil2) null).dpToPx(dialog.getContext(), 350.0f);
        String sizeLog = ((StringDecoder) null).decodeString(new byte[]{}, 77) + dpToPx2 + ((XorDecoder) null).decodeXor(new byte[]{}, 66) + screenHeight + ((StringDecoder) null).decodeString(new byte[]{}, 205) + screenWidth + ((StringDecoder) null).decodeString(new byte[]{}, 111) + dpToPx;
        LogUtil.logDebug(((StringDecoder) null).decodeString(new byte[]{}, 3), sizeLog);
        // In landscape the two label views get smaller text, 12sp, but only when both exist.
        if (screenWidth > screenHeight) {
            TextView textView = (TextView) layout.findViewById(dialog.getContext().getResources().getIdentifier(((StringDecoder) null).decodeString(new byte[]{}, 238), ((StringDecoder) null).decodeString(new byte[]{}, 58), dialog.getContext().getPackageName()));
            TextView textView2 = (TextView) layout.findViewById(dialog.getContext().getResources().getIdentifier(((XorDecoder) null).decodeXor(new byte[]{}, 205), ((XorDecoder) null).decodeXor(new byte[]{}, 104), dialog.getContext().getPackageName()));
            if (textView != null && textView2 != null) {
                textView.setTextSize(12.0f);
                textView2.setTextSize(12.0f);
                LogUtil.logDebug(((StringDecoder) null).decodeString(new byte[]{}, 173), ((StringDecoder) null).decodeString(new byte[]{}, 9));
            }
            // Landscape: 70% of the screen height, but at least 280dp
            int scaledHeight = (int) (screenHeight * 0.7d);
            int minHeight = ((DensityUtil2) null).dpToPx(dialog.getContext(), 280.0f);
            // The clamped height is only logged; the layout params below use a fixed 320dp width
            // and wrap the height.
            int height = scaledHeight < minHeight ? minHeight : scaledHeight;
            int width = ((DensityUtil2) null).dpToPx(dialog.getContext(), 320.0f);
            String landscapeLog = ((XorDecoder) null).decodeXor(new byte[]{}, 99) + width + ((XorDecoder) null).decodeXor(new byte[]{}, 189) + height;
            LogUtil.logDebug(((StringDecoder) null).decodeString(new byte[]{}, 166), landscapeLog);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT, centering the main panel on the screen.
            layoutParams.addRule(13);
            dialog.mMainView.setLayoutParams(layoutParams);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE; Android requires it to be requested before
        // setContentView, so this order must be kept.
        dialog.requestWindowFeature(1);
        dialog.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        dialog.applyWindowStyle();
    }

    /**
     * Picks a layout by resource availability: getIdentifier returns 0 when a name is absent, so
     * the option layout wins if present, then the amount layout, then the default.
     */
    public void showDialog(Context context, int gold, String phone) {
        int layoutId = getContext().getResources().getIdentifier(XorDecoder.decodeXor(new byte[]{}, 108), XorDecoder.decodeXor(new byte[]{}, 191), getContext().getPackageName());
        int identifier = getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 148), XorDecoder.decodeXor(new byte[]{}, 80), getContext().getPackageName());
        // layoutMode is read from stored preferences with a default of 0, so the first option
        // comes first or selected unless a value was saved.
        this.layoutMode = PrefsUtil.getInt(StringDecoder.decodeString(new byte[]{}, 251), StringDecoder.decodeString(new byte[]{}, 79), 0);
        String layoutLog = StringDecoder.decodeString(new byte[]{}, 233) + this.layoutMode + XorDecoder.decodeXor(new byte[]{}, 69) + gold + XorDecoder.decodeXor(new byte[]{}, 189) + layoutId + XorDecoder.decodeXor(new byte[]{}, 63) + identifier;
        LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 0), layoutLog);
        // Prefer the option layout, then the amount layout, else the default layout
        if (identifier > 0) {
            buildOptionLayout(context, gold, phone, identifier);
        } else if (layoutId > 0) {
            shuzhi2(context, gold, phone, layoutId);
        } else {
            buildDefaultLayout(context, gold, phone);
        }
    }

    /**
     * Amount layout: the two option containers are reordered rather than highlighted, and the
     * positive and negative views forward their clicks directly to the listeners.
     */
    public final void shuzhi2(Context context, int amount, String text, int layoutId) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) null);
        int identifier4 = getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 25), XorDecoder.decodeXor(new byte[]{}, 224), getContext().getPackageName());
        int identifier5 = getContext().getResources().getIdentifier(XorDecoder.decodeXor(new byte[]{}, 206), StringDecoder.decodeString(new byte[]{}, 194), getContext().getPackageName());
        this.mMainView = (LinearLayout) layout.findViewById(identifier4);
        this.popup_bg = (ImageView) layout.findViewById(identifier5);
        this.mTextView = (TextView) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 80), XorDecoder.decodeXor(new byte[]{}, 168), getContext().getPackageName()));
        this.txt_gold_num = (TextView) layout.findViewById(getContext().getResources().getIdentifier(XorDecoder.decodeXor(new byte[]{}, 202), XorDecoder.decodeXor(new byte[]{}, 146), getContext().getPackageName()));
        this.mPositiveText = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 2), StringDecoder.decodeString(new byte[]{}, 39), getContext().getPackageName()));
        this.mNegativeText = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 39), XorDecoder.decodeXor(new byte[]{}, 42), getContext().getPackageName()));
        this.mCancelDialog = (ImageView) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 225), StringDecoder.decodeString(new byte[]{}, 59), getContext().getPackageName()));
        this.firstOptionId = getContext().getResources().getIdentifier(XorDecoder.decodeXor(new byte[]{}, 183), StringDecoder.decodeString(new byte[]{}, 70), getContext().getPackageName());
        this.secondOptionId = getContext().getResources().getIdentifier(XorDecoder.decodeXor(new byte[]{}, 128), StringDecoder.decodeString(new byte[]{}, 131), getContext().getPackageName());
        this.firstOptionLayout = (LinearLayout) layout.findViewById(this.firstOptionId);
        this.secondOptionLayout = (LinearLayout) layout.findViewById(this.secondOptionId);
        // Rule 3 is RelativeLayout.BELOW: mode 0 places the second option 10dp below the first,
        // mode 1 places the first below the second, swapping their visible order.
        if (this.layoutMode == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(3, this.firstOptionId);
            layoutParams.topMargin = DensityUtil2.dpToPx(context, 10.0f);
            this.secondOptionLayout.setLayoutParams(layoutParams);
        } else if (this.layoutMode == 1) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(3, this.secondOptionId);
            layoutParams2.topMargin = DensityUtil2.dpToPx(context, 10.0f);
            this.firstOptionLayout.setLayoutParams(layoutParams2);
        }
        // Amount shown as hundredths with a decoded suffix, for example 500 becomes 5.00 before
        // the decoded pattern is applied.
        if (amount > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decodeString(new byte[]{}, 19));
            if (this.txt_gold_num != null) {
                String num = decimalFormat.format(amount / 100.0d) + StringDecoder.decodeString(new byte[]{}, 102);
                this.txt_gold_num.setText(num);
            }
        }
        // Like buildDefaultLayout, this calls text.length(), so text must be non-null here.
        if (text.length() > 0 && this.mTextView != null) {
            this.mTextView.setText(text);
            this.mTextView.setHorizontallyScrolling(true);
            this.mTextView.setMarqueeRepeatLimit(-1);
            this.mTextView.setClickable(true);
            this.mTextView.setFocusableInTouchMode(true);
            this.mTextView.requestFocus();
            this.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupDialog.this.mTextView.setClickable(true);
                    PopupDialog.this.mTextView.setFocusableInTouchMode(true);
                    PopupDialog.this.mTextView.requestFocus();
                }
            });
        }
        // Cancel, positive and negative views are wired without null checks, so the amount layout
        // must define them.
        this.mCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                PopupDialog.this.dismiss();
            }
        });
        this.mPositiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PopupDialog.this.mPositiveButtonListener != null) {
                    PopupDialog.this.mPositiveButtonListener.onClick(view);
                }
            }
        });
        this.mNegativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PopupDialog.this.mNegativeButtonListener != null) {
                    PopupDialog.this.mNegativeButtonListener.onClick(view);
                }
            }
        });
        // dpToPx, 60dp, is the height of the popup_bg strip and how far the panel is pushed down;
        // dpToPx2, 350dp, is the base panel size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int dpToPx = DensityUtil2.dpToPx(getContext(), 60.0f);
        int dpToPx2 = DensityUtil2.dpToPx(getContext(), 350.0f);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(new byte[]{}, 112));
        sb.append(dpToPx2);
        sb.append(StringDecoder.decodeString(new byte[]{}, 113));
        sb.append(screenWidth);
        sb.append(XorDecoder.decodeXor(new byte[]{}, 30));
        sb.append(screenHeight);
        LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 111), sb.toString());
        RelativeLayout.LayoutParams layoutParams3;
        ImageView imageView;
        if (screenWidth > screenHeight) {
            // Landscape: the dialog size is bounded by the screen height
            if (dpToPx2 > screenHeight) {
                dpToPx2 = screenHeight;
            }
            int mainSize = dpToPx2 - dpToPx;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mainSize, mainSize - DensityUtil2.dpToPx(getContext(), 10.0f));
            layoutParams.bottomMargin = dpToPx * -1;
            layoutParams.addRule(13);
            this.mMainView.setLayoutParams(layoutParams);
            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 250), StringDecoder.decodeString(new byte[]{}, 55) + dpToPx2);
            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 17), XorDecoder.decodeXor(new byte[]{}, 195) + dpToPx);
            int dpToPx4 = DensityUtil2.dpToPx(getContext(), 70.0f);
            // popup_bg is 700 - 2 * 140 = 420px wide and 60dp high; rule 2 (ABOVE) places it over
            // the main panel and rule 14 centers it horizontally, with a negative bottom margin
            // making the two overlap.
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(dpToPx2 - dpToPx4 * 2, dpToPx);
            layoutParams4.bottomMargin = DensityUtil2.dpToPx(getContext(), -34.0f);
            layoutParams4.topMargin = DensityUtil2.dpToPx(getContext(), 10.0f);
            layoutParams4.addRule(2, identifier4);
            layoutParams4.addRule(14);
            this.popup_bg.setLayoutParams(layoutParams4);
            int closeSize = DensityUtil2.dpToPx(getContext(), 40.0f);
            // In landscape the close button becomes a 40dp square placed by rule 1 (RIGHT_OF)
            // beside popup_bg, offset 10dp right and 18dp down.
            layoutParams3 = new RelativeLayout.LayoutParams(closeSize, closeSize);
            layoutParams3.addRule(1, identifier5);
            layoutParams3.leftMargin = DensityUtil2.dpToPx(getContext(), 10.0f);
            layoutParams3.topMargin = DensityUtil2.dpToPx(getContext(), 18.0f);
            imageView = this.mCancelDialog;
        } else {
            // Portrait keeps the panel at the full 350dp height with 30dp side margins, and
            // popup_bg spans the width minus 70dp on each side, sitting above the panel and
            // overlapping it by 22dp.
            int dpToPx3 = DensityUtil2.dpToPx(getContext(), 30.0f);
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx2);
            layoutParams6.rightMargin = dpToPx3;
            layoutParams6.leftMargin = dpToPx3;
            layoutParams6.addRule(13);
            this.mMainView.setLayoutParams(layoutParams6);
            int dpToPx4 = DensityUtil2.dpToPx(getContext(), 70.0f);
            layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx);
            layoutParams3.rightMargin = dpToPx4;
            layoutParams3.leftMargin = dpToPx4;
            layoutParams3.bottomMargin = DensityUtil2.dpToPx(getContext(), -22.0f);
            layoutParams3.addRule(2, identifier4);
            layoutParams3.addRule(14);
            imageView = this.popup_bg;
        }
        // One call applies the chosen params: to the close button in landscape, to popup_bg in
        // portrait, where the close button keeps its params from the layout.
        imageView.setLayoutParams(layoutParams3);
        // No-title feature before setContentView, for the same ordering reason as in
        // buildOptionLayout.
        requestWindowFeature(1);
        setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        applyWindowStyle();
    }

    /**
     * Null hides the primary view; in the option layout this hides the view used to select the
     * first option, while the confirm view still reads isFirst.
     */
    public void setPrimaryListener(View.OnClickListener primaryListener) {
        this.mPositiveText.setVisibility(primaryListener == null ? View.GONE : View.VISIBLE);
        this.mPositiveButtonListener = primaryListener;
    }

    /**
     * Overrides the window title: Dialog's own title handling is not called, and text goes only to
     * message_title, which only the default layout assigns. A null title throws, and an empty one
     * is ignored.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            TextView textView = this.message_title;
            if (textView != null) {
                textView.setText(title);
            }
        }
    }
}
