/*
 * Receives the outcome of interstitial load requests and stores or shows the ad on its owning
 * activity. On the main screen a loaded ad is kept for later card taps, while on the splash it is
 * shown right away. A load failure either clears the reference or lets the screen carry on without
 * an ad. Each loaded ad gets a FullScreenAdCallback that points back to this callback, which is
 * how that class reaches the activity.
 */
package app.main;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.AppOpenManager;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.SplashActivityRAM;
import ram.swap.ram.expander.createram.virtual.MainActivityRAM;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivityRAM;

/**
 * kind 0 is main, kind 1 is creation, and any other value is splash; owner must match.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final int kind;
    public final LocalizedActivity owner;

    public InterstitialLoadCallback(LocalizedActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        switch (kind) {
            case 0: {
                MainActivityRAM mainActivityRAM = (MainActivityRAM) owner;
                // Clearing the field makes card taps open their screens directly until a later
                // load succeeds.
                mainActivityRAM.interstitialAd = null;
                break;
            }
            case 1: {
                VirtualRamCreationActivityRAM virtualRamCreationActivityRAM = (VirtualRamCreationActivityRAM) owner;
                // On the creation screen a failed load still starts the expansion: the current
                // dialog is replaced by the loading dialog and the background task runs.
                virtualRamCreationActivityRAM.dismissDialog();
                virtualRamCreationActivityRAM.showLoadingDialog(virtualRamCreationActivityRAM, "Expanding RAM");
                virtualRamCreationActivityRAM.runBackgroundTask();
                break;
            }
            default: {
                SplashActivityRAM splashActivityRAM = (SplashActivityRAM) owner;
                splashActivityRAM.interstitialAd = null;
                splashActivityRAM.isTimedOut = false;
                // Navigation here happens only while isAdLoaded is false; once an ad was marked
                // loaded, its dismissal callback handles leaving the splash.
                if (!splashActivityRAM.isAdLoaded) {
                    splashActivityRAM.navigateNext();
                }
                break;
            }
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        switch (kind) {
            case 0: {
                // Home keeps the ad until a card is tapped; FullScreenAdCallback kind 0 then opens
                // the chosen screen.
                ((MainActivityRAM) owner).interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenAdCallback(this, 0));
                break;
            }
            default: {
                // Splash shows the ad at once and moves on when it is dismissed.
                SplashActivityRAM splashActivityRAM = (SplashActivityRAM) owner;
                splashActivityRAM.interstitialAd = ad;
                // isAdLoaded is set before show, so a later load failure on this splash does not
                // navigate a second time.
                splashActivityRAM.isAdLoaded = true;
                ad.setFullScreenContentCallback(new FullScreenAdCallback(this, 3));
                // The app-open flag is raised before show and lowered by FullScreenAdCallback on
                // dismissal.
                AppOpenManager.setShowingAd(true);
                ad.show(splashActivityRAM);
                break;
            }
        }
    }
}
