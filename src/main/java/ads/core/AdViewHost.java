/*
 * Extends the base host contract with a parent view group, re-declaring the ad-view and activity
 * methods.
 */
package ads.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdViewHost extends AdViewHost2 {


    @Override
    public void addADView(View containerLayout, String id);
    public ViewGroup getParent();
    @Override
    public Activity getActivity();


}
