/*
 * Saves an HTTP response body to disk as the parse step of a RequestTask that yields Boolean. The
 * stream is copied to the path FileUtil derives from the context, URL and file name, and the path
 * FileUtil reports as temporary is then deleted. A static lock means parse runs one download at a
 * time across all instances.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class FileDownloadRequest extends RequestTask<Boolean> {
    private Context context;
    private String url;
    private String fileName;
    /**
     * A zero-length array shared by every instance, used only as the monitor for parse.
     */
    private static byte[] lock = new byte[0];
    
    public FileDownloadRequest(Context context, String url, String fileName,
                               Callback2 callback) {
        super(1, url, callback);
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public Boolean parse(NetworkResponse networkResponse) {
        synchronized (lock) {
            try {
                // A null response or null stream skips all disk work and falls through to false.
                if (networkResponse != null && networkResponse.inputStream != null) {
                    String tempFilePath = FileUtil.getTempFilePath(context);
                    String realFilePath = FileUtil.getFilePath(context, url, fileName);
                    if (!TextUtils.isEmpty(realFilePath)) {
                        File file = new File(realFilePath);
                        FileUtil.prepareDirectory(context);
                        // copyStream flushes and closes the FileOutputStream in its finally block,
                        // so nothing is closed here. An IOException jumps to the catch and returns
                        // false, and whatever was already written stays in the file.
                        HttpUtil.copyStream(networkResponse.inputStream, new FileOutputStream(file));
                        if (!TextUtils.isEmpty(tempFilePath)) {
                            File tempFile = new File(tempFilePath);
                            tempFile.delete();
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }

            return false;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // This download sends no request parameters.
        return null;
    }
}
