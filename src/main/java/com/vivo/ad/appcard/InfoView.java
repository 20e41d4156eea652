/*
 * Builds a vertically stacked, centered app card showing an icon, a single-line title, a
 * description, a hidden detail line and a horizontal row of rating, download count and app size.
 * The constructors all funnel into init, which creates every child once and adds them in display
 * order. The public setters only push values into those children or toggle their visibility, so
 * they are usable only after construction. setDetailText swaps the description for the detail
 * line, and the score row can be hidden without giving up its space.
 */
package com.vivo.ad.appcard;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.view.AdWidget;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdButtonView;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtils;

import java.io.File;

public class InfoView extends LinearLayout {
   private AdButtonView iconView;
   private TextView titleView;
   private LayoutParams titleParams;
   private TextView descView;
   private LayoutParams descParams;
   private LinearLayout scoreLayout;
   private LayoutParams scoreParams;
   private RatingView ratingView;
   private TextView downloadCountView;
   private TextView appSizeView;
   private LayoutParams buttonParams;
   private TextView detailView;

   public InfoView(Context context) {
      this(context, (AttributeSet)null);
   }

   public InfoView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Both shorter constructors chain here, so init runs exactly once per instance whichever
    * constructor a layout inflater or caller uses.
    */
   public InfoView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init(context);
   }

   private void init(Context context) {
      // Orientation 1 is vertical, so children stack top to bottom in the order they are added at
      // the end of this method.
      this.setOrientation(1);
      this.setGravity(Gravity.CENTER);
      this.iconView = new AdButtonView(context, DisplayUtils.dp2px(context, 16.0F));
      android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 60.0F), DisplayUtils.dp2px(context, 60.0F));
      this.iconView.setLayoutParams(iconParams);
      this.titleView = new TextView(context);
      this.titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      this.titleParams.topMargin = DisplayUtils.dp2px(context, 17.0F);
      this.titleView.setLayoutParams(this.titleParams);
      this.titleView.setMaxWidth(DisplayUtils.dp2px(context, 181.0F));
      this.titleView.setEllipsize(TextUtils.TruncateAt.END);
      this.titleView.setSingleLine();
      this.titleView.setIncludeFontPadding(false);
      // Style 0 is a normal weight; the family name comes from StringDecoder, and the title size
      // below uses unit 1 (dip), unlike the description, which uses pixels.
      this.titleView.setTypeface(Typeface.create(StringDecoder.decodeString(new byte[]{}, 163), 0));
      this.titleView.setTextSize(1, 22.0F);
      this.titleView.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 236)));
      this.descView = new TextView(context);
      this.descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      this.descParams.topMargin = DisplayUtils.dp2px(context, 10.0F);
      this.descView.setLayoutParams(this.descParams);
      // Unit 0 means raw pixels, so the size is converted from 15dp by dp2px first; the row's text
      // views below use the same scheme.
      this.descView.setTextSize(0, (float)DisplayUtils.dp2px(context, 15.0F));
      this.descView.setMaxLines(2);
      this.descView.setMaxWidth(DisplayUtils.dp2px(context, 260.0F));
      this.descView.setAlpha(0.7F);
      this.descView.setGravity(Gravity.CENTER);
      this.descView.setIncludeFontPadding(false);
      this.descView.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 13)));
      this.scoreLayout = new LinearLayout(context);
      // Orientation 0 lays the rating, dividers, download count and size out horizontally in one
      // line.
      this.scoreLayout.setOrientation(0);
      this.scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
      this.scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      this.scoreParams.topMargin = DisplayUtils.dp2px(context, 10.0F);
      this.scoreLayout.setLayoutParams(this.scoreParams);
      this.ratingView = new RatingView(context);
      View firstDivider = new View(context);
      View secondDivider = new View(context);
      // One params object, 1dp wide and 8dp tall with 8dp on each side, is shared by both
      // dividers, so changing it affects both.
      android.widget.LinearLayout.LayoutParams dividerParams = new android.widget.LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 1.0F), DisplayUtils.dp2px(context, 8.0F));
      dividerParams.leftMargin = DisplayUtils.dp2px(context, 8.0F);
      dividerParams.rightMargin = DisplayUtils.dp2px(context, 8.0F);
      firstDivider.setLayoutParams(dividerParams);
      firstDivider.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 230)));
      secondDivider.setLayoutParams(dividerParams);
      secondDivider.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 136)));
      this.downloadCountView = new TextView(context);
      this.downloadCountView.setTextSize(0, (float)DisplayUtils.dp2px(context, 15.0F));
      this.downloadCountView.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 93)));
      Drawable drawable = BitmapUtil.loadDrawable(context, StringDecoder.decodeString(new byte[]{}, 230));
      if(drawable != null) {
         // Bounds must be set before setCompoundDrawables, which draws using them; the drawable's
         // own width and height are treated as dp and scaled, and the drawable sits to the right
         // of the count text.
         drawable.setBounds(0, 0, DisplayUtils.dp2px(context, (float)drawable.getMinimumWidth()), DisplayUtils.dp2px(context, (float)drawable.getIntrinsicHeight()));
         this.downloadCountView.setCompoundDrawables((Drawable)null, (Drawable)null, drawable, (Drawable)null);
         this.downloadCountView.setCompoundDrawablePadding(DisplayUtils.dp2px(context, 4.0F));
      }

      this.appSizeView = new TextView(context);
      this.appSizeView.setTextSize(0, (float)DisplayUtils.dp2px(context, 15.0F));
      this.appSizeView.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 12)));
      this.scoreLayout.addView(this.ratingView);
      this.scoreLayout.addView(firstDivider);
      this.scoreLayout.addView(this.downloadCountView);
      this.scoreLayout.addView(secondDivider);
      this.scoreLayout.addView(this.appSizeView);
      this.buttonParams = new LayoutParams(DisplayUtils.dp2px(context, 200.0F), DisplayUtils.dp2px(context, 41.0F));
      this.buttonParams.topMargin = DisplayUtils.dp2px(context, 20.0F);
      this.addView(this.iconView);
      this.addView(this.titleView);
      this.addView(this.descView);
      // Called between the description and the score row so the detail line occupies the
      // description's slot when setDetailText swaps them.
      this.initDetailView();
      this.addView(this.scoreLayout);
   }

   private void initDetailView() {
      this.detailView = new TextView(this.getContext());
      LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      // 17 is Gravity.CENTER, centering the line horizontally within this vertical layout.
      params.gravity = 17;
      params.topMargin = DisplayUtils.dp2px(this.getContext(), 10.0F);
      this.detailView.setLayoutParams(params);
      this.detailView.setTextSize(1, 18.0F);
      this.detailView.setLines(1);
      this.detailView.setEllipsize(TextUtils.TruncateAt.END);
      this.detailView.setTypeface(Typeface.DEFAULT_BOLD);
      this.detailView.setPadding(DisplayUtils.dp2px(this.getContext(), 10.0F), 0, DisplayUtils.dp2px(this.getContext(), 10.0F), 0);
      // Starts GONE so it takes no space until setDetailText makes it visible.
      this.detailView.setVisibility(GONE);
      this.addView(this.detailView, params);
   }

   public TextView getDescView() {
      return this.descView;
   }

   public TextView getTvTitle() {
      return this.titleView;
   }

   public void hideScoreRow() {
      // INVISIBLE rather than GONE keeps the row's height, so the views above do not shift.
      this.scoreLayout.setVisibility(INVISIBLE);
   }

   /**
    * Expects a byte count and shows whole kilobytes by integer division, so 1536 becomes 1 and
    * anything under 1024 becomes 0, followed by a suffix from XorDecoder.
    */
   public void setAppSize(long size) {
      // Any exception while formatting or setting the text is swallowed, leaving the previous size
      // text in place.
      try {
         this.appSizeView.setText(size / 1024L + XorDecoder.decodeXor(new byte[]{}, 115));
      } catch (Exception ignored) {
      }

   }

   public void setDesc(String desc) {
      this.descView.setText(desc);
   }

   /**
    * Shows the detail line and sets the description to GONE, so the detail takes its place;
    * nothing here reverses the swap.
    */
   public void setDetailText(SpannableStringBuilder text) {
      this.detailView.setText(text);
      this.detailView.setVisibility(VISIBLE);
      this.descView.setVisibility(GONE);
   }

   public void setDownloadCount(String count) {
      this.downloadCountView.setText(count);
   }

   public void setIcon(Bitmap bitmap) {
      this.iconView.setImageBitmap(bitmap);
   }

   /**
    * Loading is delegated to the icon view with both the raw bytes and the file.
    */
   public void setIconBytes(byte[] data, File file) {
      this.iconView.loadImage(data, file);
   }

   /**
    * A null listener is ignored and leaves any earlier click handler on the icon untouched.
    */
   public void setIconClick(ClickListener listener) {
      if(listener != null) {
         AdWidget widget = this.iconView;
         if(widget != null) {
            // Wraps the caller's listener so the view and click info from the icon widget are
            // forwarded unchanged.
            widget.setOnADWidgetClickListener(new ClickListener() {
               @Override
               public void onClick(View view, ClickInfo info) {
                  listener.onClick(view, info);
               }
            });
         }
      }

   }

   /**
    * Hiding uses INVISIBLE, like hideScoreRow, so the row's space is kept either way.
    */
   public void setLlScoreState(boolean visible) {
      if(visible) {
         this.scoreLayout.setVisibility(VISIBLE);
      } else {
         this.scoreLayout.setVisibility(INVISIBLE);
      }

   }

   /**
    * The score is passed straight to RatingView with no range check here.
    */
   public void setScore(float score) {
      this.ratingView.setRating(score);
   }

   public void setTitle(String title) {
      this.titleView.setText(title);
   }
}
