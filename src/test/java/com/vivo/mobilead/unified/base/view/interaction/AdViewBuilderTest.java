package com.vivo.mobilead.unified.base.view.interaction;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache3.DiskCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class AdViewBuilderTest {

    @Test
    public void containerThatIsItsParentsFirstChildIsRemoved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String animation = "http://127.0.0.1:1/animation.json";
        DiskCache.getInstance().init(activity);
        DiskCache.getInstance().putData(animation, new ByteArrayInputStream("{}".getBytes("UTF-8")));
        AdItem item = new AdItem(new JSONObject("{\"animationAd\":true,\"animationUrl\":\"" + animation
                + "\",\"viewSize\":{},\"containerSize\":{}}"));
        AdViewBuilder builder = new AdViewBuilder(activity, new AdModel(new JSONObject("{}")), 0, null, item, null);
        RelativeLayout container = builder.getContainerLayout();
        assertNotNull(container);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(container);

        builder.removeContainer();
        assertNull(container.getParent());
    }
}
