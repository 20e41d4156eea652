package app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Module loading: the application's start reaches the loader through the service locator. */
@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderTest {

    public static class ReadyModule extends ModuleBase {
        @Override
        public boolean init(Context context) {
            return true;
        }
    }

    public static class FailingModule extends ModuleBase {
        @Override
        public boolean init(Context context) {
            return false;
        }
    }

    @Test
    public void theApplicationStartInitializesTheLoader() {
        assertTrue(ModuleLoader.getLoader().initialized);
    }

    @Test
    public void onlyModulesWhoseInitSucceedsAreKept() {
        ModuleLoader loader = ModuleLoader.getLoader();
        int before = loader.modules.size();

        assertTrue(loader.loadModule(ReadyModule.class.getName()));
        assertTrue(loader.loadModule(FailingModule.class.getName()));
        assertFalse(loader.loadModule(String.class.getName()));

        assertEquals(before + 1, loader.modules.size());
    }
}
