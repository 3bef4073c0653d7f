/*
 * One Runnable type serves three screens. run branches on kind and casts owner to that screen, so
 * kind and owner must match. Both banner kinds build a fresh banner, swap it into the screen's
 * container and start loading it.
 */
package runnables;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.NativeAdManager;
import ram.swap.ram.expander.createram.virtual.OnBoardingActivityRAM;
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivityRAM;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivityRAM;

/**
 * Posted to a screen's ad container once its layout exists. Kind 5: the creation banner; kind 4:
 * the language screen's native ad slot; kind 3: the onboarding banner.
 */
public class AdLoadRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public AdLoadRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 5 or 4 takes the onboarding branch.
        if (kind == 5) {
            VirtualRamCreationActivityRAM activity = (VirtualRamCreationActivityRAM) owner;
            activity.bannerAd = newBanner(activity);
            // Clearing the container first keeps a rerun from stacking a second banner beside the
            // old one.
            activity.adContainer.removeAllViews();
            activity.adContainer.addView(activity.bannerAd);
            // Loading is asynchronous. The view is already in the container and shows the ad once
            // it arrives.
            activity.bannerAd.loadAd(new AdRequest.Builder().build());
        } else if (kind == 4) {
            SelectLanguageActivityRAM activity = (SelectLanguageActivityRAM) owner;
            NativeAdManager manager = activity.nativeAdManager;
            // The slot shows only while the manager holds a native ad.
            if (manager.nativeAd == null) {
                activity.adLayout.setVisibility(View.GONE);
            }
        } else {
            OnBoardingActivityRAM activity = (OnBoardingActivityRAM) owner;
            activity.adView = newBanner(activity);
            activity.adContainer.removeAllViews();
            activity.adContainer.addView(activity.adView);
            activity.adView.loadAd(new AdRequest.Builder().build());
        }
    }

    private static AdView newBanner(android.content.Context context) {
        AdView adView = new AdView(context);
        // The unit id and the size must both be set before loadAd is called.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        return adView;
    }
}
