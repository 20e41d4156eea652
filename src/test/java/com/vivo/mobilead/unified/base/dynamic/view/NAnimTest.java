package com.vivo.mobilead.unified.base.dynamic.view;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A shake button reports the largest angle and speed its shake manager saw. */
@RunWith(RobolectricTestRunner.class)
public class NAnimTest {

    @Test
    public void maxAngleComesFromTheShakeManager() throws Exception {
        NAnim anim = new NAnim(new VafContext(RuntimeEnvironment.getApplication()), new ViewCache());
        // the attribute names are hidden strings that come back empty, so every attribute has the same key
        anim.setAttribute("".hashCode(), 5);
        anim.onParseValueFinished(1f);
        Field field = NAnim.class.getDeclaredField("mShakeManager");
        field.setAccessible(true);
        ShakeManager shakeManager = (ShakeManager) field.get(anim);
        shakeManager.maxAngle = 40; // the sensors are not here: the angle a shake would have reached
        assertEquals(40, anim.getMaxAngle());
    }
}
