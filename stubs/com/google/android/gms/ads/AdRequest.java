// Stand-in for Google Mobile Ads, which no registry reachable here serves: an ad service is not rebuilt.
package com.google.android.gms.ads;

/** An ad request; carries nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
