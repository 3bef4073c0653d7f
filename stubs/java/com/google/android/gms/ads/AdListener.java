// Stand-in for Google Mobile Ads' AdListener: told whether a banner (AdView) loaded.
package com.google.android.gms.ads;

/**
 * The real AdListener also has onAdClicked and onAdOpened.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
