package app.ad.init;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The install buttons of the ads on screen (weakly held), and the close buttons that the ad dialogs bind.
 */
public final class RewardViewRegistry {
    private static final List<WeakReference<View>> VIEWS = new ArrayList<>();

    private RewardViewRegistry() {
    }

    public static synchronized void register(View view) {
        Iterator<WeakReference<View>> it = VIEWS.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        VIEWS.add(new WeakReference<>(view));
    }

    public static void registerView(View view) {
        register(view);
    }

    /** Hands the view's clicks to listener, when it takes clicks. */
    public static void bindClickListener(View view, Object listener) {
        if (listener instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) listener);
        }
    }
}
