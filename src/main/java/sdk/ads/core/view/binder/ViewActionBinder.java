package sdk.ads.core.view.binder;

import android.view.View;
import android.view.ViewGroup;

/**
 * Names the views of a native ad's layout by id (the image container, the action bar, the icon,
 * the title, subtitle and description), so that they can be found under its root and bound to the ad.
 */
public class ViewActionBinder {
    public final ViewGroup root;
    public int adContainerId = View.NO_ID;
    public int actionBarId = View.NO_ID;
    public int iconId = View.NO_ID;
    public int titleId = View.NO_ID;
    public int subtitleId = View.NO_ID;
    public int descriptionId = View.NO_ID;

    public ViewActionBinder(ViewGroup root) {
        this.root = root;
    }

    public void setAdContainerId(int id) {
        adContainerId = id;
    }

    public void setActionBarId(int id) {
        actionBarId = id;
    }

    public void setIconId(int id) {
        iconId = id;
    }

    public void setTitleId(int id) {
        titleId = id;
    }

    public void setSubtitleId(int id) {
        subtitleId = id;
    }

    public void setDescriptionId(int id) {
        descriptionId = id;
    }

    /** The view bound under that id, or null when the layout has none. */
    public View find(int id) {
        return id == View.NO_ID ? null : root.findViewById(id);
    }
}
