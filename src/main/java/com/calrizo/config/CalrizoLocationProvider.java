package com.calrizo.config;

public interface CalrizoLocationProvider {
    double getLatitude();

    double getLongitude();
}
