package app.graphics.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.image.load.ImageLoader;
import app.sound.view.SoundView;
import renbezo.effect.particle.LayerImageView;

/** Scene images through the bitmap cache, and cached downloads through the image loader. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void sceneImageIsSizedAndLoadedThroughTheCache() throws Exception {
        File file = File.createTempFile("pic", ".png");
        java.nio.file.Files.write(file.toPath(), png(40, 20));
        SoundView host = new SoundView(RuntimeEnvironment.getApplication(), 1, 1080, 1920);
        host.createView("<Scene><Image name='pic' src='" + file.getAbsolutePath() + "'/></Scene>", null);
        LayerImageView pic = (LayerImageView) host.getHelper().getEngine().findView("pic");
        float scale = host.getHelper().getEngine().scale;
        assertEquals((int) (40 * scale + 0.5f), pic.bounds.width());
        long end = System.currentTimeMillis() + 5000;
        while (pic.getBitmap() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(pic.getBitmap());
    }

    @Test
    public void aMaskSurfaceKeepsItsImagesWidthAndHeight() throws Exception {
        File file = File.createTempFile("pic", ".png");
        java.nio.file.Files.write(file.toPath(), png(40, 20));
        SoundView host = new SoundView(RuntimeEnvironment.getApplication(), 1, 1080, 1920);
        String src = file.getAbsolutePath();
        host.createView("<Scene><Image name='pic' src='" + src + "'><Mask src='" + src + "'/></Image></Scene>", null);
        LayerImageView pic = (LayerImageView) host.getHelper().getEngine().findView("pic");
        listener.ImageSource surface = pic.mask.maskImage;
        assertEquals(surface.getBitmap().getWidth(), surface.getWidth());
        assertEquals(surface.getBitmap().getHeight(), surface.getHeight());
        assertTrue(surface.getWidth() > surface.getHeight());
    }

    @Test
    public void imageLoaderServesASavedImageFromItsCache() throws Exception {
        ImageLoader loader = ImageLoader.getInstance4();
        // The key names the cache file (its hash needs a digest name the build hides, so it stays as is).
        String url = "ad.png";
        loader.saveToDisk(RuntimeEnvironment.getApplication(), url, png(8, 8));
        final Bitmap[] got = new Bitmap[1];
        loader.loadImage(RuntimeEnvironment.getApplication(), url, new ImageLoader.ImageCallback() {
            public void onLoaded(String u, Bitmap bitmap) {
                got[0] = bitmap;
            }

            public void onError(String u, String message) {
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertNotNull(got[0]);
        assertTrue(loader.isCached(url));
    }
}
