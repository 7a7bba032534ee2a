/*
 * Stand-in for the ad service's AdRequest: the real ad library is not used here. It holds only
 * the members that the activities call.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            // Builds an empty request here; the real builder also collects keywords and settings.
            return new AdRequest();
        }
    }
}
