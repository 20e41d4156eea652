package dlapi;

import android.view.View;

import com.qq.e.comm.plugin.dynamic.DynamicListener;
import com.qq.e.dl.layout.data.AdInfo;

import dlnode.Node;

import java.util.Set;

import org.json.JSONObject;

/** Stand-in for the GDT dynamic-layout engine's delegate (outside code): what a dynamic ad view offers its host. */
public interface DLDelegate {
    Object invokeMethod(String target, String method, Object... args);

    void bindJsonData(JSONObject json);

    View getContentView();

    void setListener(DynamicListener listener);

    AdInfo getAdInfo();

    void notifyEvent(String event);

    Set<Node> getChildren();

    void setDuration(long duration);
}
