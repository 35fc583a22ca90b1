// Stand-in for Google Mobile Ads, which no registry reachable here serves: an ad service is not rebuilt.
package com.google.android.gms.ads;

/** Why an ad did not load: this stand-in never has one to give. */
public class LoadAdError {
}
