package com.vivo.mobilead.marterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MaterialHelperTest {

    @Before
    public void initSdk() {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void downloadedMaterialIsKeptAndOnlyMissingOnesAreFetched() {
        String cached = "http://127.0.0.1/cached.png";
        String missing = "http://127.0.0.1/missing.png";
        byte[] image = png();
        assertTrue(MaterialHelper.from().putMaterialFile(cached, new ByteArrayInputStream(image)));

        assertTrue(MaterialHelper.from().isMaterialDownload(cached));
        assertEquals(image.length, MaterialHelper.from().getCacheMaterialSize(cached));
        assertNotNull(MaterialHelper.from().getBitmap(cached));
        ArrayList<String> need = MaterialHelper.from().getNeedDownloadMaterials(Arrays.asList(cached, missing, missing, ""));
        assertEquals(Arrays.asList(missing), need);
        assertNull(MaterialHelper.from().getBitmap(missing));
    }

    @Test
    public void emptyDownloadIsNotKept() {
        String url = "http://127.0.0.1/empty.png";
        assertFalse(MaterialHelper.from().putMaterialFile(url, new ByteArrayInputStream(new byte[0])));
        assertFalse(MaterialHelper.from().isMaterialDownload(url));
        assertFalse(MaterialHelper.from().isStyleDownload(url));
    }
}
