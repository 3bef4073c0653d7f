/*
 * Opens one of the home screen's pages, with an interstitial shown first when the conditions
 * allow.
 */
package common;

import android.view.View;

import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.MainActivity;

/**
 * Home buttons: mode 0 opens page 1 (create), mode 1 page 2 (list), any other mode page 3
 * (language). A loaded interstitial is shown first to non-subscribers; the page then opens when it
 * closes (FullScreenCallback mode 0).
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        int page = mode == 0 ? 1 : mode == 1 ? 2 : 3;
        // Stored before the ad shows, because FullScreenCallback reads it to open the page when
        // the ad closes or fails to show. For example, mode 1 stores 2.
        activity.interstitialCount = page;
        // Premium users skip a loaded ad, and the ad stays stored.
        if (activity.interstitialAd != null && !CommonFiles.getPremium(activity)) {
            activity.interstitialAd.show(activity);
        } else {
            activity.navigateTo(page);
        }
    }
}
