package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the outside video player library (com.vivo.google.android.exoplayer3): only the members this project calls. */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    /** A source read over http with the given user agent. */
    public static class HttpDataSource implements DataSource {
        public final String userAgent;
        public final DefaultBandwidthMeter bandwidthMeter;

        HttpDataSource(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
            this.userAgent = userAgent;
            this.bandwidthMeter = bandwidthMeter;
        }
    }

    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public DataSource createDataSource() {
        return new HttpDataSource(userAgent, bandwidthMeter);
    }
}
