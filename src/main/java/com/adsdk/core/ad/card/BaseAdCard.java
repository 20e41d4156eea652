package com.adsdk.core.ad.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.core.ad.CardListener;
import com.adsdk.core.task.Ad;
import com.adsdk.core.task.Item;

/**
 * The base of the ad cards: the view that shows an ad, its cover image and the listener told of
 * its clicks; each card binds and renders in its own way.
 */
public abstract class BaseAdCard extends FrameLayout {
    protected final CardListener listener;
    protected Ad ad;
    protected Bitmap coverBitmap;

    public BaseAdCard(Context context, CardListener listener) {
        super(context);
        this.listener = listener;
    }

    public abstract void O0O0o0o();

    public abstract void onClick();

    public abstract void OOOOO0oo(View v);

    public abstract void OOOo0o0(Bitmap bitmap);

    public abstract void OOoOOO0(int position);

    public abstract void ooOOO(Item item, String instanceId);

    public abstract void oO0OO0();

    public abstract String oOooo0();

    public abstract boolean O0ooo0O0();
}
