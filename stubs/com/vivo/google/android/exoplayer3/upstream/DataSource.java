package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the outside video player library (com.vivo.google.android.exoplayer3): only the members this project calls. */
public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
