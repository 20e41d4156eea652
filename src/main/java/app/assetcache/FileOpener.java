/*
 * Starts an activity to view a File. On API 24 and above it uses a FileProvider content URI, and
 * below that a plain file URI; a null file does nothing.
 */
package app.assetcache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

public class FileOpener {
    public static void openFile(Context mContext, File file) {
        Intent intent;
        Uri uri;
        String type;
        if (file != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(XorDecoder.decodeXor(new byte[]{}, 191));
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
                // content URI. It is set before addFlags so that both flags survive.
                intent.setFlags(1);
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + StringDecoder.decodeString(new byte[]{}, 105), file);
                type = XorDecoder.decodeXor(new byte[]{}, 86);
            } else {
                intent = new Intent(StringDecoder.decodeString(new byte[]{}, 251));
                uri = Uri.fromFile(file);
                type = XorDecoder.decodeXor(new byte[]{}, 120);
            }
            intent.setDataAndType(uri, type);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required when mContext is not an
            // Activity.
            intent.addFlags(268435456);
            mContext.startActivity(intent);
        }
    }
}
