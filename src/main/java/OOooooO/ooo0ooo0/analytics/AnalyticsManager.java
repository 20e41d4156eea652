/*
 * Keeps per-provider counters in Prefs for one kind of event, and forwards that event to a
 * registered listener when its id is in the tracked list. onEvent is the entry point. It filters
 * by a fixed event name, then always bumps one counter, bumps a second only for some types, and
 * then may notify. The singleton holds the listener and the tracked ids as shared mutable state.
 * Both setters ignore null, and setTrackedIds also ignores an empty list, so earlier values stay
 * in place.
 */
package OOooooO.ooo0ooo0.analytics;

import app.util.Logger;
import app.util.Prefs;
import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 统计事件的管理类，对指定事件计数，并且通知外部回调
 */
public class AnalyticsManager {

    public static AnalyticsManager instance;
    public AnalyticsCallbacks.EventListener listener;
    public ArrayList<String> trackedIds;

    /**
     * 单例模式
     */
    public static AnalyticsManager getInstance()
    {
        if (instance == null)
        {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * 设置统计工具的回调函数
     */
    public void setListener(AnalyticsCallbacks.EventListener listener)
    {
        Logger.debug(StringDecoder.decode(new byte[0], 241), ByteStringDecoder.decode(new byte[0], 73) + listener);
        if (listener != null)
        {
            this.listener = listener;
        }
    }

    /**
     * 处理统计事件
     */
    public void onEvent(String event, HashMap<String, String> params)
    {
        Logger.debug(ByteStringDecoder.decode(new byte[0], 50), StringDecoder.decode(new byte[0], 128) + event + StringDecoder.decode(new byte[0], 74) + params);
        // Only one event name gets through; any other event, or null params, is dropped without
        // counting or notifying. Calling equals on the decoded constant makes a null event simply
        // false.
        if (StringDecoder.decode(new byte[0], 215).equals(event) && params != null)
        {
            this.incrementCounter(params);
            this.updateCounter(params);
            // Counters are already updated at this point; notification also needs tracked ids to
            // be set, the event to be among them, and a listener.
            if (this.trackedIds != null && this.trackedIds.contains(event) && this.listener != null)
            {
                this.listener.onEvent(event, params);
            }
        }
    }

    public final void incrementCounter(HashMap<String, String> params)
    {
        Logger.debug(ByteStringDecoder.decode(new byte[0], 39), ByteStringDecoder.decode(new byte[0], 162) + params);
        String provider_name = params.get(StringDecoder.decode(new byte[0], 33));
        // Reads a count under a decoded prefix plus the provider name, defaulting to 0, and stores
        // it plus one: with nothing stored, 1 is written. A missing provider entry makes
        // provider_name null, which concatenation turns into the text "null".
        int cur_val = Prefs.getInt(StringDecoder.decode(new byte[0], 108) + provider_name, 0) + 1;
        Prefs.putInt(ByteStringDecoder.decode(new byte[0], 83) + provider_name, cur_val);
    }

    /**
     * 设置多个tracked id
     */
    public void setTrackedIds(ArrayList<String> ids)
    {
        Logger.debug(ByteStringDecoder.decode(new byte[0], 123), StringDecoder.decode(new byte[0], 159) + ids);
        // An empty list is ignored like null, so tracking cannot be cleared through this setter.
        if (ids != null && ids.size() > 0)
        {
            this.trackedIds = ids;
        }
    }

    public final void updateCounter(HashMap<String, String> params)
    {
        Logger.debug(ByteStringDecoder.decode(new byte[0], 161), StringDecoder.decode(new byte[0], 142) + params);
        String provider_name = params.get(ByteStringDecoder.decode(new byte[0], 117));
        String type = params.get(ByteStringDecoder.decode(new byte[0], 107));
        // isEmpty covers null and "" before equals runs, so only non-empty types other than one
        // excluded value reach the second counter.
        if (!TextUtils.isEmpty(type) && !StringDecoder.decode(new byte[0], 187).equals(type))
        {
            int cur_val = Prefs.getInt(ByteStringDecoder.decode(new byte[0], 37) + provider_name, 0) + 1;
            Prefs.putInt(ByteStringDecoder.decode(new byte[0], 179) + provider_name, cur_val);
        }
    }
}
