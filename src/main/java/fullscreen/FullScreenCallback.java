/*
 * Routes full-screen ad events for four ad places through one callback, with mode choosing the
 * owner type to cast to. On close or a failed show, it clears the owner's ad reference so that ad
 * is not shown again. It then resumes the flow the ad interrupted: open a home page, make the swap
 * file, leave the splash screen, or reset the app-open ad. An owner of the wrong type for a mode
 * fails with ClassCastException at the first event.
 */
package fullscreen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import config.AdConfig;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.AppOpenManager;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.SplashActivity;
import ram.swap.ram.expander.createram.virtual.MainActivity;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivity;

/**
 * Full-screen ad events. Mode 0: the home interstitial (owner MainActivity); 1: the rewarded ad of
 * swap creation (VirtualRamCreationActivity); 2: the splash interstitial (SplashActivity); 3: the
 * app-open ad (AppOpenManager).
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final int mode;
    public final Object owner;

    public FullScreenCallback(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) owner;
                activity.interstitialAd = null;
                // interstitialCount holds the page number MainClickListener saved before showing
                // the ad.
                activity.navigateTo(activity.interstitialCount);
                break;
            }
            case 1: {
                VirtualRamCreationActivity activity = (VirtualRamCreationActivity) owner;
                activity.rewardedAd = null;
                // The swap file is made only when the reward was earned.
                if (activity.rewardGranted) {
                    // Cleared first, so a later dismiss with no new reward makes no file.
                    activity.rewardGranted = false;
                    activity.showProgressDialog(activity, "Expanding RAM");
                    activity.createSwapFileAsync();
                }
                break;
            }
            case 2: {
                SplashActivity activity = (SplashActivity) owner;
                activity.interstitialAd = null;
                activity.openNextScreen();
                break;
            }
            default: {
                AppOpenManager manager = (AppOpenManager) owner;
                // An app-open ad shows only once, so the cached one is dropped and a new one is
                // fetched for the next open.
                AppOpenManager.setAppOpenAd(manager, null);
                AppOpenManager.setShowingAd(false);
                manager.fetchAd();
                break;
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) owner;
                activity.interstitialAd = null;
                activity.navigateTo(activity.interstitialCount);
                break;
            }
            case 1: {
                VirtualRamCreationActivity activity = (VirtualRamCreationActivity) owner;
                activity.rewardedAd = null;
                // Unlike the dismiss path, a failed show makes the file without a reward.
                activity.showProgressDialog(activity, "Expanding RAM");
                activity.createSwapFileAsync();
                break;
            }
            case 2: {
                SplashActivity activity = (SplashActivity) owner;
                activity.interstitialAd = null;
                activity.openNextScreen();
                break;
            }
            default: {
                // Unlike the dismiss path, nothing is fetched here.
                AppOpenManager.setAppOpenAd((AppOpenManager) owner, null);
                AppOpenManager.setShowingAd(false);
                break;
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (mode == 0) {
            // Counts home interstitials only. Rewarded, splash and app-open ads are not counted.
            AdConfig.interstitialShownCount++;
        } else if (mode == 3) {
            // The flag goes true on show and false on dismiss or failure.
            AppOpenManager.setShowingAd(true);
        }
    }
}
