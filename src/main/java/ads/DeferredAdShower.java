/*
 * Builds and loads a banner for one of three screens, chosen by mode. run first picks that
 * screen's adContainer and stores the new AdView in its bannerAd field. It then sizes the banner
 * from the container's current width, swaps it in for whatever the container held, and starts the
 * load. The AdListener sends both load outcomes to hideLoadingScreen.
 */
package ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.main.LocalizedActivity;
import ram.swap.ram.expander.createram.virtual.OnBoardingActivity;
import ram.swap.ram.expander.createram.virtual.R;
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivity;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivity;

/**
 * Posted to a screen's ad container once it is laid out: puts an adaptive banner as wide as the
 * container into it. Mode 6 is OnBoardingActivity, 7 SelectLanguageActivity, 8
 * VirtualRamCreationActivity. The "loading ad" placeholder of modes 6 and 7 goes once the banner
 * has loaded or failed.
 */
public final class DeferredAdShower implements Runnable {
    public final LocalizedActivity owner;
    /**
     * Any value other than 6 or 7 is handled as 8, and owner must be of the matching class or the
     * cast throws.
     */
    public final int mode;

    public DeferredAdShower(LocalizedActivity owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        AdView adView = new AdView(owner);
        FrameLayout container;
        if (mode == 6) {
            container = ((OnBoardingActivity) owner).adContainer;
            ((OnBoardingActivity) owner).bannerAd = adView;
        } else if (mode == 7) {
            container = ((SelectLanguageActivity) owner).adContainer;
            ((SelectLanguageActivity) owner).bannerAd = adView;
        } else {
            container = ((VirtualRamCreationActivity) owner).adContainer;
            ((VirtualRamCreationActivity) owner).bannerAd = adView;
        }
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The container width is in pixels, but the adaptive size takes dp. For example, a 1080 px
        // container at density 2.625 gives 411 dp.
        float density = owner.getResources().getDisplayMetrics().density;
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(owner, (int) (container.getWidth() / density)));
        // The container is emptied first, so a repeated run leaves a single banner in it.
        container.removeAllViews();
        container.addView(adView);
        // The listener is set before loadAd, so neither load outcome is missed.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                hideLoadingScreen();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                hideLoadingScreen();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void hideLoadingScreen() {
        // Only modes 6 and 7 hide a loadingScreen view; mode 8 leaves its layout as it is.
        if (mode != 8) {
            owner.findViewById(R.id.loadingScreen).setVisibility(View.GONE);
        }
    }
}
