package com.vivo.mobilead.model;

/** A location the media app hands to the SDK in place of the device's own. */
public class VLocation {
    private final double lng;
    private final double lat;

    public VLocation(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
