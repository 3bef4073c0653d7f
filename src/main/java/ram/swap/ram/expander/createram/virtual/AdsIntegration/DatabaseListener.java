/*
 * Scans every child of the snapshot and copies the matching record's flags into both static
 * holders. It reports back through the shared one-element arrays. On either success or failure, it
 * runs the splash listener exactly once per callback.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import config.AdConfig;
import helpers.AdState;
import listeners.SplashListener;

/**
 * Reads the app's record ("RAMSwap") of the ad settings into AdState and AdConfig, then hands
 * over to the splash listener. A failed read hands over too, with the ads left off.
 */
public final class DatabaseListener implements ValueEventListener {
    public final SplashActivity activity;
    /**
     * Single-element arrays let this listener hand results back to the code that created it. count
     * gets the number of matching records and query gets their app name.
     */
    public final int[] count;
    public final String[] query;
    public final SplashListener listener;

    public DatabaseListener(SplashActivity activity, int[] count, String[] query, SplashListener listener) {
        this.activity = activity;
        this.count = count;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot child : snapshot.getChildren()) {
            DataModel.Data data = child.getValue(DataModel.Data.class);
            // Records whose app name differs, or that fail to map, are skipped. With no match, the
            // static flags keep their previous values.
            if (data != null && "RAMSwap".equals(data.getAppName())) {
                AdState.showInterstitial = data.isShowInterstitial();
                AdState.showBanner = data.isShowBanner();
                AdState.interstitialThreshold = data.getInterstitialCount();
                // Ads count as enabled when any of the three kinds is on.
                AdState.adsEnabled = data.isShowInterstitial() || data.isShowBanner() || data.isShowNative();
                AdConfig.interstitialEnabled = data.isShowInterstitial();
                AdConfig.bannerEnabled = data.isShowBanner();
                AdConfig.creationBannerEnabled = data.isShowNative();
                AdConfig.interstitialLimit = data.getInterstitialCount();
                AdConfig.enabled = AdState.adsEnabled;
                // If several records match, each overwrites the flags and the last one wins, while
                // count ends above 1.
                count[0]++;
                query[0] = data.getAppName();
            }
        }
        listener.run();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        listener.run();
    }
}
