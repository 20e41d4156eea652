package com.vivo.mobilead.util;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.ECommerce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The e-commerce corner mark drawn into a view group's background. */
@RunWith(RobolectricTestRunner.class)
public class ADECommerceMarkUtilsTest {

    @Test
    public void viewGroupNotYetLaidOutIsLeftAsItIs() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout viewGroup = new FrameLayout(context);

        ADECommerceMarkUtils.setECommerceViewGroup(context, new ECommerce(1, 2, null), viewGroup);

        assertNull(viewGroup.getBackground());
    }
}
