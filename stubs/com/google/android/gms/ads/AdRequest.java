/*
 * Stand-in for Google Mobile Ads' ad request, not the real SDK: carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
