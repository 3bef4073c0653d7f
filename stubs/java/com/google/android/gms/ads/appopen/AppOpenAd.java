// Stand-in for Google Mobile Ads' AppOpenAd: no ad network here, so load() answers "no fill" at once
// through onAdFailedToLoad. A test may call queueAdForNextLoad() to have the next load() answer
// onAdLoaded with an ad whose show() reports it shown, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {

    private static boolean adQueued;
    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd() {
    }

    /** Test hook: the next load() (only that one) answers with an ad instead of "no fill". */
    public static void queueAdForNextLoad() {
        adQueued = true;
    }

    /**
     * The callback runs before load returns, on the caller's thread; the real load answers later,
     * after a network request.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        if (adQueued) {
            adQueued = false;
            loadCallback.onAdLoaded(new AppOpenAd());
        } else {
            loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill: there is no ad network here"));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * The activity is ignored, and both callbacks fire before show returns, whereas a real ad
     * stays up until the user closes it.
     */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
