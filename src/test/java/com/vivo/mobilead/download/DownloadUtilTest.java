package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    @Test
    public void removeOldTaskGoesPastAKeptFileToTheOthers() throws Exception {
        File kept = AdDownloadHelperTest.cacheWithAKeptDownloadFirst();

        DownloadUtil.removeOldTask();

        assertTrue(kept.exists());
        assertEquals(5, kept.getParentFile().listFiles().length);
    }
}
