/*
 * Stand-in for the ad network's NativeAdsManager, which no registry serves. Ads are not rebuilt
 * here: no ad ever loads.
 */
package com.facebook.ads;

public class NativeAdsManager {

    public boolean isLoaded() {
        return false;
    }
}
