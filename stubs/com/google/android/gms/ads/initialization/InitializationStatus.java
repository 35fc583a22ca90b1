// Stand-in for Google Mobile Ads, which no registry reachable here serves: an ad service is not rebuilt.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
