/*
 * Applies a byte or file load result posted by ImageLoadCallback. When both are null, the saver
 * view is removed from its layout; otherwise saveBytes gets both, and either one may still be
 * null.
 */
package com.vivo.mobilead.unified.base.view.feedback;

import com.vivo.mobilead.util.concurrent.SafeRunnable;

import java.io.File;

public class SaveBytesTask extends SafeRunnable {
    public final ImageLoadCallback owner;
    public final byte[] bytes;
    public final File file;

    public SaveBytesTask(ImageLoadCallback owner, byte[] bytes, File file) {
        this.owner = owner;
        this.bytes = bytes;
        this.file = file;
    }

    @Override
    public void safelyRun() {
        if (bytes == null && file == null) {
            owner.layout.removeView(owner.saver);
        } else {
            owner.saver.saveBytes(bytes, file);
        }
    }
}
