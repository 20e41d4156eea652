/*
 * Ad card built on BaseAdCard that keeps references to its child views, text fields, counters and
 * an AdSizer. Static access$ methods take the card as an argument and read or change this state,
 * along with the inherited ad, coverBitmap and listener fields. Three private handlers pass
 * permission, privacy and introduce clicks on to the CardListener, each tagged with its own
 * ClickType. Rendering, sizing and the overridden card callbacks are native methods, so the Java
 * side only stores state and routes clicks.
 */
package com.adsdk.core.ui.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.hVqkmd;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.CardLayout;
import com.adsdk.core.task.Ad;
import com.adsdk.core.task.Item;
import com.adsdk.core.ad.card.BaseAdCard;
import com.adsdk.core.ad.ClickType;
import com.adsdk.core.ad.CardListener;
import com.adsdk.core.ad.AdConfig;

import java.util.List;

public class AdCardView extends BaseAdCard {

    private static final String TAG = null;

    private CardLayout config;

    private FrameLayout mediaContainer;
    private View actionView;
    private View closeView;
    private View headerView;

    private TextView titleText;
    private TextView descText;
    private TextView ratingText;
    private TextView ctaText;
    private TextView adLabel;
    private TextView sponsorText;
    private TextView brandText;
    private TextView subtitleText;
    private TextView iconView;

    private LinearLayout buttonBar;

    private int clickIndex;
    private int pageIndex;
    private int swipeCount;
    private int clickCount;
    private int totalPages;
    private int imageWidth;
    private int imageHeight;
    /**
     * No Java code in this class assigns this field, and only access$100 reads it; the native
     * OOoo0o takes an AdSizer as its argument.
     */
    private AdSizer provider;

    static {
        hVqkmd.classes2Init0(279);
    }

    public AdCardView(@NonNull Context context, @NonNull CardListener listener) {
        // No field declared here is set in the constructor. Until something else assigns them, the
        // views and provider are null and the counters are zero.
        super(context, listener);
    }

    // Static accessors for the card's state, used from the listener classes
    public static Ad access$000(AdCardView cardView) {
        // access$000, $300, $400, $700, $800, $1200 and $1400 all return the same inherited ad
        // reference, so a change made through any one of them is seen by all.
        return cardView.ad;
    }

    public static AdSizer access$100(AdCardView cardView) {
        return cardView.provider;
    }

    /**
     * Post-increment returns the old count and then raises the field. For example, with clickCount
     * at 2 the call returns 2 and leaves the field at 3. Two calls in a row therefore return
     * different values.
     */
    public static int access$200(AdCardView cardView) {
        return cardView.clickCount++;
    }

    public static Ad access$300(AdCardView cardView) {
        return cardView.ad;
    }

    public static Ad access$400(AdCardView cardView) {
        return cardView.ad;
    }

    public static void access$500(AdCardView cardView, View v) {
        cardView.onPermissionClick(v);
    }

    public static Bitmap access$600(AdCardView cardView, Bitmap bitmap) {
        // Writes into the inherited coverBitmap and returns the same bitmap, so a caller can use
        // the store as an expression; access$1700 reads the value back.
        cardView.coverBitmap = bitmap;
        return bitmap;
    }

    public static Ad access$700(AdCardView cardView) {
        return cardView.ad;
    }

    public static Ad access$800(AdCardView cardView) {
        return cardView.ad;
    }

    public static FrameLayout access$900(AdCardView cardView) {
        return cardView.mediaContainer;
    }

    public static void access$1000(AdCardView cardView, View v) {
        cardView.onPrivacyClick(v);
    }

    public static View access$1100(AdCardView cardView) {
        return cardView.closeView;
    }

    public static Ad access$1200(AdCardView cardView) {
        return cardView.ad;
    }

    public static void access$1300(AdCardView cardView, View v) {
        cardView.onIntroduceClick(v);
    }

    public static Ad access$1400(AdCardView cardView) {
        return cardView.ad;
    }

    public static View access$1500(AdCardView cardView) {
        return cardView.actionView;
    }

    public static int access$1600(AdCardView cardView) {
        // Reads clickCount without changing it, unlike access$200, which increments the field on
        // every call.
        return cardView.clickCount;
    }

    public static Bitmap access$1700(AdCardView cardView) {
        return cardView.coverBitmap;
    }

    public static CardListener access$1800(AdCardView cardView) {
        return cardView.listener;
    }

    public static int access$1900(AdCardView cardView) {
        return cardView.imageWidth;
    }

    private native void O0O0OOO0(CardLayout config);
    private native void O0OOo0O0();
    private native void OOooo0O0();
    private native void oOOooOO();
    private native void oOo0o(CardLayout config, Bitmap bitmap);
    private native void oOoOO();
    private native void ooOO0();
    private native void ooo0oOO(CardLayout config, FrameLayout.LayoutParams params);

    /**
     * Sends the clicked view to the inherited listener with ClickType.PERMISSION; the privacy and
     * introduce handlers below follow the same pattern with their own types.
     */
    private void onPermissionClick(View v) {
        listener.onViewClick(ClickType.PERMISSION, v);
    }

    private void onPrivacyClick(View v) {
        listener.onViewClick(ClickType.PRIVACY, v);
    }

    private void onIntroduceClick(View v) {
        listener.onViewClick(ClickType.INTRODUCE, v);
    }

    @Override
    public native void O0O0o0o();

    @Override
    public native void onClick();

    @Override
    public native void OOOOO0oo(View v);

    @Override
    public native void OOOo0o0(Bitmap bitmap);

    @Override
    public native void OOoOOO0(int position);

    @Override
    public native void ooOOO(Item item, String instanceId);

    @Override
    public native void oO0OO0();

    @Override
    public native String oOooo0();

    @Override
    public native boolean O0ooo0O0();

    public native List<View> o0oOOoo();

    public native AdConfig ooO0oooo();

    public native View ooOO0oo();

    public native TextView OO0oO0();

    public native void OOoo0o(AdSizer provider);

    public native CardLayout OOooo0();
}
