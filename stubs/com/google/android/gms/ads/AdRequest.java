/*
 * setLocation drops its argument and build returns an empty request.
 */
package com.google.android.gms.ads;

import android.location.Location;

/**
 * Stand-in for the ad SDK's request; the stand-in AdView sends it nowhere.
 */
public class AdRequest {

    public static class Builder {
        public Builder setLocation(Location location) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
