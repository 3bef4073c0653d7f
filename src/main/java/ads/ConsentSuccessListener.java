/*
 * Runs once the consent information update succeeds. It sets isConsentChecked, then either starts
 * the splash interstitial load, whose result InterstitialLoadCallback mode 2 handles, or calls
 * navigateNext.
 */
package ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;

import app.main.InterstitialLoadCallback;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.SplashActivityRAM;
import ram.swap.ram.expander.createram.virtual.CommonFiles;

/**
 * Consent is settled: load the splash interstitial once when the remote flag asks for it,
 * otherwise move on.
 */
public class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final SplashActivityRAM activity;

    public ConsentSuccessListener(SplashActivityRAM activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        SplashActivityRAM activity = this.activity;
        activity.isConsentChecked = true;
        if (!CommonFiles.getPremium(activity) && activity.component.splashInterstitial == 1
                && activity.adLoadStarted.compareAndSet(false, true)) {
            InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                    new InterstitialLoadCallback(activity, 2));
        } else {
            activity.navigateNext();
        }
    }
}
