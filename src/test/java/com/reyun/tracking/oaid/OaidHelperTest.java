package com.reyun.tracking.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    /** On an Honor device without the id service the read ends once, as "unknown" with the failure code. */
    @Test
    public void honorReadWithoutServiceReportsUnknown() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HONOR");
        final CountDownLatch done = new CountDownLatch(1);
        final String[] got = new String[1];
        OaidHelper helper = new OaidHelper(RuntimeEnvironment.getApplication());
        helper.getOaid(new OaidCallback() {
            @Override
            public void onResult(String oaid, boolean limited) {
                got[0] = oaid;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("unknown", got[0]);
        assertEquals("1000010", helper.lastCode);
        assertTrue(OaidHelper.isHmsOaidFinish(helper));
    }

    /** On a Lenovo device the id service's binding is released once the read returns. */
    @Test
    public void lenovoReadReleasesServiceBinding() {
        Application app = RuntimeEnvironment.getApplication();
        new OaidHelper(app).readByMaker("lenovo", new OaidResultListener() {
            @Override
            public void onResult(String oaid, boolean isOaidTrackLimited) {
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    /** On a Meizu device the id is read from the id provider's "value" column, also when that column comes first. */
    @Test
    public void meizuReadTakesTheIdFromTheFirstColumn() {
        Robolectric.buildContentProvider(MeizuIdProvider.class).create("com.meizu.flyme.openidsdk");
        final String[] got = new String[1];
        new OaidHelper(RuntimeEnvironment.getApplication()).readByMaker("meizu", new OaidResultListener() {
            @Override
            public void onResult(String oaid, boolean isOaidTrackLimited) {
                got[0] = oaid;
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });
        assertEquals("meizu-oaid", got[0]);
    }

    /** The device's id provider: one row, the id in the first column. */
    public static class MeizuIdProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value", "code", "expired"});
            cursor.addRow(new Object[]{"meizu-oaid", 0, 0L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
