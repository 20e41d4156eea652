package start;

import com.elrador.cpp.ApplicationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native game behind ApplicationUtils' native callback: records it. */
@Implements(ApplicationUtils.class)
public class ShadowApplicationUtils {

    @Implementation
    protected static void InitGameSwitchCallBack(String result) {
        GameCallbacks.record("InitGameSwitchCallBack", result);
    }
}
