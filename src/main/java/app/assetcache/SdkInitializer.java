/*
 * Tracks launch timing for the app. init must run before the getters mean anything. On the first
 * run it stores the first-launch time in KeyValueStore and reuses the stored value afterwards; it
 * also records the current launch time under another key and sets sessionStartTime. The getters
 * measure the time elapsed from those two fields against the current clock.
 */
package app.assetcache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.base.InstanceRegistry;

public class SdkInitializer extends InstanceRegistry {
    
    public static SdkInitializer getInstance() {
        return (SdkInitializer) InstanceRegistry.getInstance(SdkInitializer.class);
    }

    /**
     * Stays 0 until init runs, so before then getTimeSinceFirstLaunch returns the full current
     * time in milliseconds.
     */
    public long firstLaunchTime;

    public long getTimeSinceFirstLaunch() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis > firstLaunchTime) {
            return currentTimeMillis - firstLaunchTime;
        }
        return 0;
    }

    public long sessionStartTime;

    public void init() {

        long currentTimeMillis = System.currentTimeMillis();
        
        //初始化第一次启动时间
        firstLaunchTime = KeyValueStore.getLong(XorDecoder.decodeXor(new byte[]{}, 25), 0);
        // 0 is the default for an absent key, so it marks a first launch.
        if (0 == firstLaunchTime) {
            firstLaunchTime = currentTimeMillis;
            KeyValueStore.putLong(StringDecoder.decodeString(new byte[]{}, 177), firstLaunchTime);
        }
        
        //初始化上次启动时间
        long lastLaunchTime = KeyValueStore.getLong(StringDecoder.decodeString(new byte[]{}, 166), 0);
        if (0 == lastLaunchTime) {
            lastLaunchTime = currentTimeMillis;
        }

        //写入当前启动时间
        KeyValueStore.putLong(XorDecoder.decodeXor(new byte[]{}, 53), currentTimeMillis);

        sessionStartTime = currentTimeMillis;
    }

    public int getSplitMaxCount() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis > sessionStartTime) {
            // Whole seconds since init; for example, 2500 ms gives 2, and a clock reading earlier
            // than the start gives 0.
            return (int) (( currentTimeMillis - sessionStartTime ) / 1000);
        }
        return 0;
    }

}
