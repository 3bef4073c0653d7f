// Stand-in for Google Mobile Ads' RewardedAd: no ad network here, so load() answers "no fill" at once
// through onAdFailedToLoad. A test may call queueAdForNextLoad() to have the next load() answer
// onAdLoaded with an ad whose show() reports it shown, grants the reward, then reports it dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private static boolean adQueued;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    /** Test hook: the next load() (only that one) answers with an ad instead of "no fill". */
    public static void queueAdForNextLoad() {
        adQueued = true;
    }

    /**
     * The callback runs before load returns, on the caller's thread; the real load answers
     * asynchronously.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        if (adQueued) {
            adQueued = false;
            loadCallback.onAdLoaded(new RewardedAd());
        } else {
            loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill: there is no ad network here"));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
        // The reward is granted at once, whereas a real ad grants it only after the user has
        // watched.
        onUserEarnedRewardListener.onUserEarnedReward(new RewardItem() {
        });
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
