package com.vivo.mobilead.marterial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The ads' material cache on disk: images and videos, dynamic styles, action-button animations and the
 * interactive (zk) bundles, each file named after a digest of its url.
 */
public class MaterialHelper {
    private static final String MATERIAL_DIR = "material";
    private static final String STYLE_DIR = "style";
    private static final String ACTION_BUTTON_DIR = "action_button";
    private static final String ZK_DIR = "zk";

    private static final MaterialHelper INSTANCE = new MaterialHelper();

    private MaterialHelper() {
    }

    public static MaterialHelper from() {
        return INSTANCE;
    }

    public Bitmap getBitmap(String url) {
        File file = getFile(url);
        if (file == null) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public Bitmap getSimpleSizeBitmap(String url, int sampleSize) {
        File file = getFile(url);
        if (file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** @return the cached material of the url, null when it is not cached */
    public File getFile(String url) {
        File file = fileOf(MATERIAL_DIR, url);
        return file != null && file.isFile() && file.length() > 0 ? file : null;
    }

    public byte[] getBytes(String url) {
        File file = getFile(url);
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (Exception e) {
            return null;
        }
    }

    public long getCacheMaterialSize(String url) {
        File file = getFile(url);
        return file == null ? 0 : file.length();
    }

    public boolean isMaterialDownload(String url) {
        return getFile(url) != null;
    }

    /** @return the urls of the list that are not cached yet */
    public ArrayList<String> getNeedDownloadMaterials(List<String> urls) {
        ArrayList<String> need = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url) && !isMaterialDownload(url) && !need.contains(url)) {
                    need.add(url);
                }
            }
        }
        return need;
    }

    public boolean putMaterialFile(String url, InputStream in) {
        return save(fileOf(MATERIAL_DIR, url), in);
    }

    public boolean isStyleDownload(String url) {
        File file = fileOf(STYLE_DIR, url);
        return file != null && file.isFile() && file.length() > 0;
    }

    public Boolean putStyleFile(String url, InputStream in) {
        return save(fileOf(STYLE_DIR, url), in);
    }

    public boolean isActionButtonDownload(String url) {
        File file = fileOf(ACTION_BUTTON_DIR, url);
        return file != null && file.isFile() && file.length() > 0;
    }

    public Boolean putActionButtonFile(String url, InputStream in) {
        return save(fileOf(ACTION_BUTTON_DIR, url), in);
    }

    /** @return the path of the url's action-button animation file in the context's cache */
    public String getActiveButtonPath(Context context, String url) {
        File dir = context == null ? null : new File(context.getCacheDir(), ACTION_BUTTON_DIR);
        return dir == null || url == null ? "" : new File(dir, nameOf(url)).getAbsolutePath();
    }

    /** Unzips the interactive bundle of the url into its own folder. */
    public boolean putZkFileUrl(String url, InputStream in) {
        File dir = fileOf(ZK_DIR, url);
        if (dir == null || in == null) {
            return false;
        }
        FileUtils.deleteDirAndAllFiles(dir);
        return FileUtils.unzipAllThemes(dir.getAbsolutePath(), in);
    }

    public String getZkFilePath(String url) {
        File dir = fileOf(ZK_DIR, url);
        return dir == null ? "" : dir.getAbsolutePath();
    }

    private File fileOf(String sub, String url) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        return new File(new File(context.getCacheDir(), sub), nameOf(url));
    }

    /** The file name of the url in a cache: the hex of its SHA-256, else of its hash code. */
    public static String nameOf(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode());
        }
    }

    private static boolean save(File file, InputStream in) {
        if (file == null || in == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        File temp = new File(file.getAbsolutePath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            temp.delete();
            return false;
        }
        return temp.length() > 0 && temp.renameTo(file);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
