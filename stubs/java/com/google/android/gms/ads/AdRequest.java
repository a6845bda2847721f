/*
 * Stand-in for the Google Mobile Ads request, which is not served here: built by its Builder and
 * handed to AdView.loadAd, which loads nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builder here only builds; the Google Mobile Ads builder also takes keywords, test devices
     * and targeting options.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
