package start;

import com.elrador.cpp.Cocos2dxWbActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stands in for the native game behind Cocos2dxWbActivity's native callbacks: records them. */
@Implements(Cocos2dxWbActivity.class)
public class ShadowCocos2dxWbActivity extends ShadowActivity {

    @Implementation
    protected static void LoginCallBack(String result) {
        GameCallbacks.record("LoginCallBack", result);
    }

    @Implementation
    protected static void PayCheckCallBack(String result) {
        GameCallbacks.record("PayCheckCallBack", result);
    }

    @Implementation
    protected static void GetUserInfoCallBack(String params) {
        GameCallbacks.record("GetUserInfoCallBack", params);
    }

    @Implementation
    protected static void CDKeyCallBack(String result) {
        GameCallbacks.record("CDKeyCallBack", result);
    }

    @Implementation
    protected static void VideoCallBack(String result) {
        GameCallbacks.record("VideoCallBack", result);
    }
}
