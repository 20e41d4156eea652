package com.vivo.mobilead.unified.base.view.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.nativead.NativeAdTemplateFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A native express ad is drawn from its data by the style it names, shown in a window and closed. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressViewTest {
    private static final String MATERIAL = "http://127.0.0.1/material.png";
    private Activity activity;
    private final List<BaseNativeExpressView> rendered = new ArrayList<>();
    private int exposures;
    private int closes;

    @Before
    public void setUp() {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static ADItemData ad(int renderStyle, String materialUrl) throws Exception {
        ADItemData ad = new ADItemData(new JSONObject());
        ad.setRenderStyle(renderStyle);
        ad.setAdStyle(6); // no download button
        AdMaterial material = new AdMaterial(new JSONObject());
        material.setTitle("A game worth playing");
        material.setSummary("Play it now");
        material.setFileUrls(Collections.singletonList(materialUrl));
        ad.setAdMaterial(material);
        return ad;
    }

    private void render(ADItemData ad) {
        NativeAdTemplateFactory.getNativeAdTemplate(activity, ad,
                new AdParams.Builder("pos").setNativeExpressWidth(360).build(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closes++;
                    }
                }, null,
                new ExposureListener() {
                    @Override
                    public void onExposure() {
                        exposures++;
                    }
                },
                new BaseNativeExpressView.RenderCallcack() {
                    @Override
                    public void onRender(BaseNativeExpressView view) {
                        rendered.add(view);
                    }
                }, null, null, null);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anAdIsDrawnFromItsDataShownOnceAndClosedByItsControl() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(MaterialHelper.from().putMaterialFile(MATERIAL, new ByteArrayInputStream(png.toByteArray())));

        render(ad(5, MATERIAL));

        assertEquals(1, rendered.size());
        BaseNativeExpressView view = rendered.get(0);
        assertTrue(view instanceof MaterialTopExpressView);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, exposures);
        assertNotNull(findText(view, "A game worth playing"));
        assertNotNull(findText(view, "Play it now"));

        findText(view, "\u00D7").performClick();
        assertEquals(1, closes);
    }

    @Test
    public void anAdWhoseMaterialWasNotFetchedIsNotDrawn() throws Exception {
        render(ad(3, "http://127.0.0.1/missing.png"));
        assertEquals(1, rendered.size());
        assertNull(rendered.get(0));
    }
}
