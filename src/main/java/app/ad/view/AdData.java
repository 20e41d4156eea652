package app.ad.view;

import ads.core.AdInfo;
import app.ui.card.Card;

import android.content.Context;

/**
 * The material of one native ad as the app.ads views show it: a {@link Card} whose ad item is the
 * ad ({@link AdInfo}) that the view reports to.
 */
public class AdData extends Card {

    public AdData(Context context, AdInfo host) {
        super(context, host);
    }

    /** The ad that this material belongs to, or null when the card holds none. */
    public AdInfo getHost() {
        return getAdItem() instanceof AdInfo ? (AdInfo) getAdItem() : null;
    }
}
