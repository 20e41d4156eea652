/*
 * Lazily created singleton that runs the SDK's startup self-checks on the host app. init checks
 * declared permissions, then the activity registration, both through CheckManifestUtils. It then
 * compares an integer manifest meta-data value with 6110. Each failed check throws
 * IllegalStateException, so a failure stops the checks after it.
 */
package com.vivo.mobilead.util.exceptionself;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.VADLog;

public class ExceptionCheckSelf implements IExceptionSelf {

    private static final String TAG = null;

    private static final String WEBVIEW_ACTIVITY_NAME = null;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ExceptionCheckSelf exceptionCheckSelf;

    private ExceptionCheckSelf() {
    }

    private void checkSdkCodeIllegal(Context context) {
        boolean readSucceeded = false;
        int SDK_CODE = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is needed for info.metaData to be filled. With no meta-data it is
            // null, getInt throws, and the catch leaves readSucceeded false, so no comparison
            // runs.
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives the default 0, which still counts as read: 0 != 6110, so the
            // method throws.
            SDK_CODE = info.metaData.getInt(StringDecoder.decode(new byte[]{}, 16), 0);
            VADLog.i(ByteStringDecoder.decode(new byte[]{}, 110), ByteStringDecoder.decode(new byte[]{}, 177) + SDK_CODE);
            readSucceeded = true;
        } catch (Exception e) {
            VADLog.i(ByteStringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 63));
        }
        // only an sdk code that could be read is checked
        if (readSucceeded && SDK_CODE != 6110) {
            VADLog.i(ByteStringDecoder.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 48));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 64));
        }
    }

    public static ExceptionCheckSelf getInstance() {
        if (exceptionCheckSelf == null) {
            // The second null test inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (ExceptionCheckSelf.class) {
                if (exceptionCheckSelf == null) {
                    exceptionCheckSelf = new ExceptionCheckSelf();
                }
            }
        }
        return exceptionCheckSelf;
    }

    @Override
    public boolean checkActivityHasRegistered(Context context) {
        return CheckManifestUtils.hasActivityRegistered(context, StringDecoder.decode(new byte[]{}, 137));
    }

    @Override
    public void checkPermissions(Context context) {
        CheckManifestUtils.isPermissionRegistered(context);
    }

    public void init(Context context) {
        checkPermissions(context);
        checkActivityHasRegistered(context);
        checkSdkCodeIllegal(context);
    }
}
