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
    private boolean containersShown = true;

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
        container.setVisibility(containersShown ? View.VISIBLE : View.GONE);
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

    /** The ad kept under the id the game gives as text; null for none. */
    private AdInfo getAdItem(String id) {
        try {
            return getAdItem(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The vivo agent starts the ad SDK with the config's app id; an id the SDK refuses (under two characters) starts nothing. */
    public boolean launchAd(AdSourceConfig config) {
        if (config.getPrimaryValue().length() < 2) {
            return false;
        }
        adsdk.mediation.vivo.agent.AdManager.getInstance().initSDK(config);
        return true;
    }

    /** Loads the ad through the vivo agent, by its type. */
    public void loadAdItem(String id) {
        adsdk.mediation.vivo.agent.AdManager.getInstance().loadAD(getAdItem(id));
    }

    /**
     * Opens the ads of the game's JSON over the current activity; an item that carries the id of an ad
     * kept here (as the game's callbacks hand it) opens that ad, with the newer parameters.
     */
    public List<AdInfo> displayAd(String json) {
        List<AdInfo> opened = new ArrayList<>();
        for (AdInfo parsed : parseAdItems(json)) {
            AdInfo adInfo = getAdItem(parsed.getParam("id"));
            if (adInfo != null && adInfo != parsed) {
                removeAdItem(parsed.getId());
                adInfo.updateFrom(parsed);
            } else {
                adInfo = parsed;
            }
            adsdk.mediation.vivo.agent.AdManager.getInstance().openAD(adInfo, createAdListener(adInfo));
            opened.add(adInfo);
        }
        return opened;
    }

    public void closeAd(String id) {
        AdInfo adInfo = getAdItem(id);
        if (adInfo != null) {
            adsdk.mediation.vivo.agent.AdManager.getInstance().closeAD(adInfo);
        }
    }

    /** An ad that is not on the screen is dropped from the agent and forgotten. */
    public void checkAdById(String id) {
        AdInfo adInfo = getAdItem(id);
        if (adInfo != null && adInfo.getState() != AdInfo.STATE_SHOWN) {
            adsdk.mediation.vivo.agent.AdManager.getInstance().clearTimeOutAd(adInfo);
            removeAdItem(adInfo.getId());
        }
    }

    /** A message from the game on the ad: reported on the ad's position. */
    public void onAdMessage(String id) {
        AdInfo adInfo = getAdItem(id);
        if (adInfo != null) {
            adInfo.reportEvent("ad_message", "", "", adInfo.getCallbackJson());
        }
    }

    /** The game tells whether the ad did its work, with its code: reported on the ad's position. */
    public void reportAdResult(String id, boolean success, int code) {
        AdInfo adInfo = getAdItem(id);
        if (adInfo != null) {
            adInfo.reportEvent("ad_result", String.valueOf(code), String.valueOf(success), adInfo.getCallbackJson());
        }
    }

    /** The price the game ranks the ad by (its eCPM). */
    public void onAdCode(String id, int ecpm) {
        AdInfo adInfo = getAdItem(id);
        if (adInfo != null) {
            adInfo.putExtra(AdInfo.KEY_ECPM, String.valueOf(ecpm));
        }
    }

    /** The ad's eCPM, or -1 when it has none or is not kept. */
    public int getEcpm(int id) {
        AdInfo adInfo = getAdItem(id);
        return adInfo == null ? -1 : adInfo.getInt(AdInfo.KEY_ECPM);
    }

    /** A loaded ad tells the game again that it is ready. */
    public void notifyAdLoaded(String id) {
        AdInfo adInfo = getAdItem(id);
        if (adInfo != null && (adInfo.getState() == AdInfo.STATE_LOADED || adInfo.getState() == AdInfo.STATE_READY)) {
            adInfo.notifyReady();
        }
    }

    /** 1 while the ad layers over the activity show, 0 while they are hidden. */
    public synchronized int getBannerState() {
        return containersShown ? 1 : 0;
    }

    public void showBanners() {
        setContainersShown(true);
    }

    public void hideBanners() {
        setContainersShown(false);
    }

    private synchronized void setContainersShown(boolean shown) {
        containersShown = shown;
        for (FrameLayout container : containers.values()) {
            container.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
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
