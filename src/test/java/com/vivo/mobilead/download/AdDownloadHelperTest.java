package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadHelperTest {

    private static long download(String name) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, "http://127.0.0.1:9/" + name);
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, name);
        return DownloadManager.getInstance().start(values);
    }

    /**
     * Seven files in the cache folder, which is the folder that the download manager saves into;
     * the first one listed is the file of a download that is kept. Returns that file.
     */
    static File cacheWithAKeptDownloadFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdManager.getInstance().init(app, new VAdConfig.Builder().setMediaId("media").build(), null);
        DownloadManager manager = DownloadManager.getInstance();
        manager.init(app);
        for (DownloadInfo info : manager.queryDownloads(null, null, null)) {
            manager.cancel(info.getId());
        }
        long probe = download("probe");
        File folder = new File(manager.queryDownloads(null, null, null).get(0).getFileName()).getParentFile();
        manager.cancel(probe);
        assertTrue(folder.isDirectory() || folder.mkdirs());
        for (File old : folder.listFiles()) {
            old.delete();
        }
        for (String name : new String[]{"a", "b", "c", "d", "e", "f", "g"}) {
            assertTrue(new File(folder, name).createNewFile());
        }
        ReflectionHelpers.setField(app.getBaseContext(), "mCacheDir", folder);
        assertEquals(folder, app.getCacheDir());
        File first = folder.listFiles()[0];
        download(first.getName());
        return first;
    }

    @Test
    public void trimCacheGoesPastAKeptFileToTheOthers() throws Exception {
        File kept = cacheWithAKeptDownloadFirst();

        AdDownloadHelper.trimCache();

        assertTrue(kept.exists());
        assertEquals(5, kept.getParentFile().listFiles().length);
    }
}
