package start;

import com.mirovan.MiroVan;

import java.util.HashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native game behind MiroVan's native pay calls: records what it was sent. */
@Implements(MiroVan.class)
public class ShadowMiroVan {

    @Implementation
    protected static void ohfxrD(int payType, String feeInfo) {
        GameCallbacks.record("PayAgentInit", payType + "#" + feeInfo);
    }

    @Implementation
    protected static void HDsRJPERjNQ(HashMap<String, String> info) {
        GameCallbacks.record("PayResult", String.valueOf(info));
    }
}
