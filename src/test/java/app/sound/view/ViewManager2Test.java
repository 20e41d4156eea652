package app.sound.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.wrapper.ZkViewSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renbezo.effect.particle.TextNode;

/** Template views: a scene folder hosted by a sound view, fed the template's data. */
@RunWith(RobolectricTestRunner.class)
public class ViewManager2Test {

    @Test
    public void templateFolderBecomesAViewShowingItsData() throws Exception {
        File folder = Files.createTempDirectory("tpl").toFile();
        Files.write(new File(folder, "manifest.xml").toPath(),
                "<Scene><Text name='t' text='@text'/></Scene>".getBytes("UTF-8"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewManager2 manager = new ViewManager2();
        manager.setContext(activity);
        HashMap<ZkViewSDK.KEY, Object> data = new HashMap<>();
        data.put(ZkViewSDK.KEY.TEXT, "hello");
        final String[] loaded = new String[1];
        ZkViewSDK.ActionCallBack callback = (ZkViewSDK.ActionCallBack) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ZkViewSDK.ActionCallBack.class}, (p, m, a) -> {
                    loaded[0] = m.getName();
                    return null;
                });
        View view = manager.createViewNow(activity, folder.getAbsolutePath(), 100, 100, true, data, callback, 0,
                new HashMap<>(), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onLoadSuccess", loaded[0]);
        assertEquals("hello", ((TextNode) manager.findChildView(view, "t")).getText());
        assertTrue(manager.views.containsValue(view));
        manager.removeView(view);
        assertTrue(manager.views.isEmpty());
        assertNull(manager.findChildView(new View(activity), "t"));
    }
}
