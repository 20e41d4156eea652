package app.ui.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.ads.AdItem;

/**
 * An ad card's data and actions: its texts (title, description, call to action), its images and
 * image URLs, the view showing it, and the handlers told when its container is ready, when the
 * ad is shown or clicked, and of its video's progress.
 */
public abstract class ActionListener {
    public Context context;
    public AdItem item;
    public View view;
    public AdListener holder;
    /** The icon's URL. */
    public String label;
    /** The ad's title. */
    public String url;
    /** The ad network's own record of the ad. */
    public Object tag;
    /** The ad's description. */
    public String text;
    public Listener listener;
    /** The call to action (install, open...). */
    public String caption;
    /** The ad's image URLs. */
    public List<String> items = new ArrayList<>();
    /** The ad's kind (one image, several images, video). */
    public String description;
    public ActionHandler actionHandler;
    public Bitmap image;
    public String appName, companyName, versionName, amount, sourceText, placement;
    public int layoutMode;
    public List<Callback> callbacks = new ArrayList<>();
    /** Events recorded for the ad's report: category, action, label, value. */
    public List<String[]> events = new ArrayList<>();

    public ActionListener(Context context, AdItem item) {
        this.context = context;
        this.item = item;
    }

    public abstract View getView();

    public abstract String getText();

    public abstract String getCaption();

    public abstract String getUrl();

    public String getTitle() {
        return getUrl();
    }

    public String getDescription() {
        return getText();
    }

    public String getSubtitle() {
        return getText();
    }

    public String getActionText() {
        return getCaption();
    }

    public String getIconUrl() {
        return label;
    }

    public String getImageUrl() {
        return items.isEmpty() ? null : items.get(0);
    }

    public List<String> getTextList() {
        List<String> texts = new ArrayList<>();
        texts.add(getTitle());
        texts.add(getText());
        return texts;
    }

    public String getDefaultText() {
        return getCaption();
    }

    public String getAdType() {
        return description;
    }

    public Bitmap getImage() {
        return image;
    }

    public Bitmap getBitmap() {
        return image;
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public Bitmap getPreviewBitmap() {
        return image;
    }

    public Bitmap getIcon() {
        return image;
    }

    public void setBitmap(Bitmap bitmap) {
        this.image = bitmap;
    }

    public String getAppName() {
        return appName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getCompany() {
        return getCompanyName();
    }

    public String getVersion() {
        return getVersionName();
    }

    /** A click on the view opens the ad's privacy, permission or introduction page: it is recorded for the report. */
    public void bindClick(Action.Type type, View view) {
        if (view != null) {
            view.setOnClickListener(clicked -> recordEvent("ad", type.name().toLowerCase(java.util.Locale.ROOT), getTitle(), ""));
        }
    }

    public String getAmount() {
        return amount;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getPlacement() {
        return placement;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public AdItem getAdItem() {
        return item;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void recordEvent(String category, String action, String label, String value) {
        events.add(new String[]{category, action, label, value});
    }

    /** Hands the ready container, its clickable views and layout to the action handler. */
    public void applyLayoutParams(CardHolder holder, List<View> clickableViews, FrameLayout.LayoutParams params) {
        if (actionHandler != null) {
            actionHandler.onContainerReady(holder, clickableViews, params);
        }
    }

    /**
     * Shows the ad in the container: the container becomes the card's view, the ad counts as shown,
     * and a click on any of the clickable views is the ad's click.
     */
    public void addViewTo(ViewGroup container, List<View> clickableViews, ViewGroup.LayoutParams params) {
        this.view = container;
        if (params != null) {
            container.setLayoutParams(params);
        }
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onAdShow();
        }
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(clicked -> {
                    recordEvent("ad", "click", getTitle(), "");
                    for (Callback callback : new ArrayList<>(callbacks)) {
                        callback.onAdClick(clicked);
                    }
                    if (listener instanceof Callback) {
                        ((Callback) listener).onAdClick(clicked);
                    }
                });
            }
        }
    }

    public void release() {
        callbacks.clear();
        listener = null;
        actionHandler = null;
        view = null;
        image = null;
    }

    /** Told when the view that shows the card is ready to take the ad's clicks. */
    public interface ActionHandler {
        void onContainerReady(CardHolder pendingView, List<View> clickableViews, FrameLayout.LayoutParams params);
    }

    public interface Listener {
    }

    /** Told when the ad is shown and clicked; each is optional. */
    public interface Callback extends Listener {
        default void onAdShow() {
        }

        default void onAdClick(View view) {
        }
    }

    /** The card's video progress. */
    public interface AdListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoAdError(int code, String msg);
    }

    public static class Action {
        public enum Type {
            PRIVACY, PERMISSION, INTRODUCE
        }
    }
}
