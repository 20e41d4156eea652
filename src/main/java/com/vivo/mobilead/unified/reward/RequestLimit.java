/*
 * Keeps one process-wide record of the last reward video request time and of whether an ad is
 * playing. Each value lapses on its own 30 seconds after its setter last stored it, and the
 * getters reset it lazily when read.
 */
package com.vivo.mobilead.unified.reward;

public class RequestLimit {

    private static final int DEFAULT_REQUEST_EXPIRED_TIME = 30 * 1000;
    private static final int DEFAULT_PLAY_EXPIRED_TIME = 30 * 1000;

    /**
     * These hold the moments the setters last stored a nonzero time or true; 0 means cleared,
     * which always reads as long expired.
     */
    private long requestExpiredTime;
    private long playExpiredTime;

    private long lastRequestTime;
    private boolean isPlaying = false;

    private static volatile RequestLimit instance;

    private RequestLimit() {

    }

    public static RequestLimit from() {
        if (instance == null) {
            synchronized (RequestLimit.class) {
                if (instance == null) {
                    instance = new RequestLimit();
                }
            }
        }
        return instance;
    }

    public long getLastRequestTime() {
        // For example, a time set at 100000 ms and read at 130001 ms gives 30001 > 30000, so the
        // stored time is reset to 0.
        if (System.currentTimeMillis() - requestExpiredTime > DEFAULT_REQUEST_EXPIRED_TIME) {
            lastRequestTime = 0;
        }
        return lastRequestTime;
    }

    public boolean isPlaying() {
        if (System.currentTimeMillis() - playExpiredTime > DEFAULT_PLAY_EXPIRED_TIME) {
            isPlaying = false;
        }
        return isPlaying;
    }

    public void setLastRequestTime(long lastRequestTime) {
        if (lastRequestTime == 0)
            requestExpiredTime = 0;
        else
            requestExpiredTime = System.currentTimeMillis();
        this.lastRequestTime = lastRequestTime;
    }

    public void setPlaying(boolean playing) {
        if (playing)
            playExpiredTime = System.currentTimeMillis();
        else
            playExpiredTime = 0;
        isPlaying = playing;
    }
}
