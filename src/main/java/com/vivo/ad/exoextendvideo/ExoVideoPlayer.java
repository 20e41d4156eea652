package com.vivo.ad.exoextendvideo;

import android.content.Context;

import com.vivo.google.android.exoplayer3.upstream.DataSource;

/**
 * The EXO type player: it plays like MediaVideoPlayer and keeps a cached data source of the
 * outside player library for the sources it opens.
 */
public class ExoVideoPlayer extends MediaVideoPlayer {
    private final DataSource.Factory dataSourceFactory;

    public ExoVideoPlayer(Context context) {
        super();
        this.dataSourceFactory = new CacheDataSourceFactory(context);
    }

    public DataSource createDataSource() {
        return dataSourceFactory.createDataSource();
    }
}
