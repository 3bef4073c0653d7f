/*
 * Receives app-open ad load results for AppOpenManager. A loaded ad and the current time in
 * milliseconds are written through the manager's static setters. A failure only logs its message,
 * leaving whatever ad the manager already held.
 */
package appopen;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.AppOpenManager;

/**
 * Keeps a loaded app-open ad and the time it loaded.
 */
public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AdLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        AppOpenManager.setAppOpenAd(manager, ad);
        AppOpenManager.setLoadTime(manager, new Date().getTime());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("AppOpenManager", "App open ad failed to load: " + error.getMessage());
    }
}
