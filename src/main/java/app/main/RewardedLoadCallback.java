/*
 * Answers the rewarded ad load started from the creation screen. On success the ad is stored,
 * given FullScreenAdCallback kind 1, the waiting dialog is dismissed and the ad is shown. On
 * failure the stored ad is cleared and creation takes the same path as the no-ad case: loading
 * dialog, then background task.
 */
package app.main;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivityRAM;

/**
 * The rewarded ad before creation: a loaded ad is shown (the reward marks adShown, and
 * FullScreenAdCallback kind 1 creates on dismiss); without an ad creation goes on at once.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final VirtualRamCreationActivityRAM activity;

    public RewardedLoadCallback(VirtualRamCreationActivityRAM activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        final VirtualRamCreationActivityRAM activity = this.activity;
        activity.rewardedAd = ad;
        // The full-screen callback is set before show, so it receives the dismiss event that
        // follows.
        ad.setFullScreenContentCallback(new FullScreenAdCallback(activity, 1));
        activity.dismissDialog();
        ad.show(activity, rewardItem -> activity.adShown = true);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        VirtualRamCreationActivityRAM activity = this.activity;
        activity.rewardedAd = null;
        activity.dismissDialog();
        activity.showLoadingDialog(activity, "Expanding RAM");
        activity.runBackgroundTask();
    }
}
