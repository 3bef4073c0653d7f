/*
 * Handles taps on the three main-screen cards. Each tap shows the preloaded interstitial if one is
 * held and the remote ad setting for that card equals 1; otherwise it opens the screen directly.
 * Which screen opens after the ad closes is left to FullScreenAdCallback kind 0.
 */
package app.main;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;

/**
 * Button 0 opens screen 1, button 1 opens screen 2, and any other index opens screen 3.
 * pendingScreen stores that screen number so the ad callbacks can open it after the ad closes.
 */
public final class InterstitialClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivityRAM activity;

    public InterstitialClickListener(MainActivityRAM activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                MainActivityRAM activity = this.activity;
                activity.pendingScreen = 1;
                InterstitialAd currentAd = activity.interstitialAd;
                if (currentAd != null && activity.adSettings.firstButtonAd == 1) {
                    // show returns before the ad closes, so the screen is not opened here; the
                    // dismissal or failure callback opens it.
                    currentAd.show(activity);
                } else {
                    activity.openScreen(1);
                }
                break;
            }
            case 1: {
                MainActivityRAM activity = this.activity;
                activity.pendingScreen = 2;
                InterstitialAd currentAd = activity.interstitialAd;
                // A setting other than 1, or no loaded ad, skips the ad. For example, a tap on
                // button 1 with secondButtonAd 0 opens screen 2 at once and keeps the ad for a
                // later tap.
                if (currentAd != null && activity.adSettings.secondButtonAd == 1) {
                    currentAd.show(activity);
                } else {
                    activity.openScreen(2);
                }
                break;
            }
            default: {
                MainActivityRAM activity = this.activity;
                activity.pendingScreen = 3;
                InterstitialAd currentAd = activity.interstitialAd;
                if (currentAd != null && activity.adSettings.thirdButtonAd == 1) {
                    currentAd.show(activity);
                } else {
                    activity.openScreen(3);
                }
                break;
            }
        }
    }
}
