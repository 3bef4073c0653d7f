/*
 * Reacts to full-screen ad events in four cases selected by kind: the main-screen interstitial
 * (0), a rewarded ad on the RAM creation screen (1), an interstitial on the creation screen (2),
 * and the splash interstitial (any other kind). For kind 0, kind 2 and the splash case, the owner
 * is the InterstitialLoadCallback that loaded the ad, and the activity is reached through that
 * callback's owner. For kind 1 the owner is the creation activity itself. On dismissal each case
 * resumes the step the ad was placed in front of: opening the chosen screen, starting the RAM
 * expansion, or leaving the splash.
 */
package app.main;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.SplashActivityRAM;
import ram.swap.ram.expander.createram.virtual.MainActivityRAM;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivityRAM;
import ram.swap.ram.expander.createram.virtual.R;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final int kind;
    public final Object owner;

    public FullScreenAdCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        final int kind = this.kind;
        if (kind == 0) {
            MainActivityRAM mainActivityRAM = (MainActivityRAM) ((InterstitialLoadCallback) owner).owner;
            // pendingScreen was set by InterstitialClickListener before show, so the tapped card
            // opens once the ad closes.
            mainActivityRAM.openScreen(mainActivityRAM.pendingScreen);
            mainActivityRAM.interstitialAd = null;
            // A new ad is requested right away with a kind-0 load callback. That callback stores
            // the ad and attaches a new kind-0 instance of this class, so each dismissal prepares
            // an ad for the next tap.
            InterstitialAd.load(mainActivityRAM, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialLoadCallback(mainActivityRAM, 0));
            return;
        } else if (kind == 1) {
            VirtualRamCreationActivityRAM virtualRamCreationActivityRAM = (VirtualRamCreationActivityRAM) owner;
            virtualRamCreationActivityRAM.rewardedAd = null;
            // The expansion runs only while adShown is true. The flag is reset first so that a
            // second dismissal cannot start the expansion twice.
            if (virtualRamCreationActivityRAM.adShown) {
                virtualRamCreationActivityRAM.adShown = false;
                virtualRamCreationActivityRAM.showLoadingDialog(virtualRamCreationActivityRAM, virtualRamCreationActivityRAM.getString(R.string.expanding_ram));
                virtualRamCreationActivityRAM.runBackgroundTask();
            }
            Log.d("TAG", "onAdDismissedFullScreenContent");
            return;
        } else if (kind == 2) {
            VirtualRamCreationActivityRAM creationActivity = (VirtualRamCreationActivityRAM) ((InterstitialLoadCallback) owner).owner;
            if (creationActivity.adShown) {
                creationActivity.adShown = false;
                creationActivity.showLoadingDialog(creationActivity, "Expanding RAM");
                creationActivity.runBackgroundTask();
            }
            return;
        }
        // In the splash case, setShowingAd(false) below undoes the setShowingAd(true) that
        // InterstitialLoadCallback made just before showing the splash ad.
        InterstitialLoadCallback callback = (InterstitialLoadCallback) this.owner;
        ((SplashActivityRAM) callback.owner).navigateNext();
        SplashActivityRAM splashActivityRAM = (SplashActivityRAM) callback.owner;
        splashActivityRAM.interstitialAd = null;
        ram.swap.ram.expander.createram.virtual.AdsIntegration.AppOpenManager.setShowingAd(false);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.kind) {
            case 0: {
                MainActivityRAM mainActivityRAM = (MainActivityRAM) ((InterstitialLoadCallback) this.owner).owner;
                mainActivityRAM.interstitialAd = null;
                // When the ad fails to show, the tapped screen still opens, so the user's tap is
                // not lost.
                mainActivityRAM.openScreen(mainActivityRAM.pendingScreen);
                return;
            }
            case 1: {
                Log.d("TAG", "onAdFailedToShowFullScreenContent");
                ((VirtualRamCreationActivityRAM) this.owner).rewardedAd = null;
                return;
            }
            case 2: {
                // Kind 2 ignores show failures.
                return;
            }
            default: {
                SplashActivityRAM splashActivityRAM = (SplashActivityRAM) ((InterstitialLoadCallback) this.owner).owner;
                splashActivityRAM.interstitialAd = null;
                InterstitialLoadCallback callback = (InterstitialLoadCallback) this.owner;
                ((SplashActivityRAM) callback.owner).navigateNext();
                return;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Only the rewarded case logs the show event; the other cases take no action.
        switch (this.kind) {
            case 0: {
                return;
            }
            case 1: {
                Log.d("TAG", "onAdShowedFullScreenContent");
                return;
            }
            default: {
                return;
            }
        }
    }
}
