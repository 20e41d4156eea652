package app.ad.splash;

import ad.banner.view.AdViewListener;
import ad.banner.view.CloseListener;
import ads.core.AdInfo;
import ads.core.AdManager;
import ads.core.AdViewHost2;
import app.ui.card.Card;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup that shows the two ads of one request together (the param holds both): each is shown by the
 * splash card view that a single ad of the kind gets; the popup closes when either is closed.
 */
public class PopupAdView implements AdViewListener {
    public final List<SplashAdView2> views = new ArrayList<>();
    public CloseListener closeListener;

    public PopupAdView(Context context, String param) {
        for (AdInfo item : AdManager.sharedInstance().parseAdItems(param)) {
            Card card = AdManager.sharedInstance().bindAdView(item);
            if (card != null) {
                SplashAdView2 view = new SplashAdView2(context, card);
                view.setCloseListener(this::close);
                views.add(view);
            }
        }
    }

    @Override
    public void show(AdViewHost2 host) {
        for (SplashAdView2 view : views) {
            view.show(host);
        }
    }

    @Override
    public void close() {
        List<SplashAdView2> open = new ArrayList<>(views);
        views.clear();
        for (SplashAdView2 view : open) {
            view.setCloseListener(null);
            view.close();
        }
        if (closeListener != null) {
            CloseListener listener = closeListener;
            closeListener = null;
            listener.onClose();
        }
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onClick() {
        for (SplashAdView2 view : views) {
            view.onClick();
        }
    }
}
