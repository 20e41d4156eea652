package app.ad.splash;

import app.ui.card.Card;

import android.content.Context;

/**
 * The native card that the native ad manager opens for the native message types it has no other view for:
 * the card view that {@link AdViewAdapter} lays out, under the name its caller uses.
 */
public class NativeAdCardView extends AdViewAdapter {

    public NativeAdCardView(Context context, Card card) {
        super(context, card);
    }
}
