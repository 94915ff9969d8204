package com.norvabex.sspsdk;

/**
 * A location the host app hands to the SDK.
 */
public class QyLocation {
    private final double latitude;
    private final double longitude;

    public QyLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
