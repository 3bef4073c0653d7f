/*
 * Receives the result of loading the home interstitial and stores it on MainActivity, where
 * MainClickListener shows it on the next button tap.
 */
package common;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fullscreen.FullScreenCallback;
import ram.swap.ram.expander.createram.virtual.MainActivity;

/**
 * Mode 0: the home interstitial. A loaded ad is kept for the next button tap (MainClickListener).
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;
    public final int mode;

    public InterstitialLoadCallback(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        // FullScreenCallback mode 0 clears the ad and opens the page saved in interstitialCount
        // once the ad closes.
        ad.setFullScreenContentCallback(new FullScreenCallback(0, activity));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A null ad makes the next tap open its page straight away.
        activity.interstitialAd = null;
    }
}
