package app.image.load;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad views' image loader, on an address that no request can be built from. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aMalformedAddressStillAnswersTheCallback() {
        final List<String> failed = new ArrayList<>();
        ImageLoader.getInstance().loadImage(RuntimeEnvironment.getApplication(), "not an address",
                new ImageLoader.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                    }

                    @Override
                    public void onError(String url, String message) {
                        failed.add(url);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, failed.size());
        assertEquals("not an address", failed.get(0));
    }
}
