/*
 * Passes a card's "container ready" callback on to the holder. Once the card's view exists, that
 * view, its clickable views and its layout params go to NativeAdHolder.registerView, together with
 * the outer listener's ad info and this card.
 */
package ad.floaticon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.card.ActionListener;
import app.ui.card.Card;
import app.ui.card.CardHolder;

import java.util.List;

public class ContainerReadyListener implements ActionListener.ActionHandler {
    public final NativeAdLoadListener outer;
    public final Card card;

    public ContainerReadyListener(NativeAdLoadListener outer, Card card) {
        this.outer = outer;
        this.card = card;
    }

    @Override
    public void onContainerReady(CardHolder pendingView, List<View> clickableViews, FrameLayout.LayoutParams params) {
        outer.holder.registerView((ViewGroup) pendingView.getView(), clickableViews, outer.adInfo, params, this.card);
    }
}
