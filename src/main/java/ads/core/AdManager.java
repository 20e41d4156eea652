package ads.core;

import app.reporting.AppController;
import app.ui.card.Card;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ads of the game: the ads asked for, by id, and the containers that hold the ad views on the
 * game's screen, one full-screen layer over the activity's content for each container id.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final SparseArray<AdInfo> adItems = new SparseArray<>();
    private final Map<String, FrameLayout> containers = new HashMap<>();

    public static AdManager sharedInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppController.getInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return AppController.getInstance().getCurrentActivity();
    }

    /** Keeps the ad so that its id finds it again. */
    public synchronized void addAdItem(AdInfo adInfo) {
        adItems.put(adInfo.getId(), adInfo);
    }

    public synchronized AdInfo getAdItem(int id) {
        return adItems.get(id);
    }

    public synchronized void removeAdItem(int id) {
        adItems.remove(id);
    }

    /**
     * The ads of a JSON array of parameter objects (a single object is one ad), each one kept;
     * text that is not JSON gives none.
     */
    public List<AdInfo> parseAdItems(String json) {
        List<AdInfo> items = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return items;
        }
        try {
            String text = json.trim();
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, object.optString(key));
                }
                AdInfo adInfo = new AdInfo(params);
                addAdItem(adInfo);
                items.add(adInfo);
            }
        } catch (Exception e) {
            items.clear();
        }
        return items;
    }

    /**
     * The container with that id over the current activity's content, made on first use; null while no
     * activity is in front.
     */
    public synchronized ViewGroup getContainerById(String id) {
        FrameLayout container = containers.get(id);
        Activity activity = getCurrentActivity();
        if (container != null && (activity == null || container.getContext() == activity)) {
            return container;
        }
        if (activity == null) {
            return null;
        }
        container = new FrameLayout(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containers.put(id, container);
        return container;
    }

    /** Shows the ad view in the container of its id, in place of what it showed before. */
    public void attachView(View view, String containerId) {
        ViewGroup container = getContainerById(containerId);
        if (container == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    /** The card that shows the ad's material, kept on the ad. */
    public Card bindAdView(AdInfo adInfo) {
        Card card = adInfo.getCard();
        if (card == null) {
            card = new Card(getApplication(), adInfo);
            adInfo.setCard(card);
        }
        return card;
    }

    /** A host that puts the ad's views into the containers over the current activity. */
    public AdViewHost2 createAdListener(AdInfo adInfo) {
        return new AdViewHost2() {
            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }

            @Override
            public void addADView(View adView, String viewType) {
                attachView(adView, viewType);
            }
        };
    }
}
