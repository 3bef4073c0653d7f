/*
 * May be called from several paths; an AtomicBoolean on the activity decides which call wins.
 */
package listeners;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.SplashActivity;

/**
 * Runs once the ad settings are read: starts the splash interstitial on the UI thread, only once.
 */
public final class SplashListener implements Runnable {
    public final SplashActivity activity;

    public SplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getAndSet returns the old value, so only the first caller sees false and posts the load.
        // Later callers see true and return.
        if (!activity.adLoadInProgress.getAndSet(true)) {
            activity.runOnUiThread(activity::loadInterstitialAd);
        }
    }
}
