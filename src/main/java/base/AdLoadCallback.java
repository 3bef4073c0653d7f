/*
 * Handles an interstitial load for SplashActivity. On success the ad is saved on the activity, the
 * shared AdState.interstitialCount goes up by one, FullScreenCallback mode 2 is attached and the
 * ad is shown. On failure the saved ad is cleared and openNextScreen runs.
 */
package base;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fullscreen.FullScreenCallback;
import helpers.AdState;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.SplashActivity;

/**
 * Mode 2: the splash interstitial. A loaded ad is shown at once and the next screen opens when it
 * closes; without an ad the next screen opens at once.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final SplashActivity activity;
    public final int mode;

    public AdLoadCallback(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        AdState.interstitialCount++;
        // The callback is attached before show, so FullScreenCallback sees the ad close.
        ad.setFullScreenContentCallback(new FullScreenCallback(2, activity));
        ad.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.interstitialAd = null;
        activity.openNextScreen();
    }
}
