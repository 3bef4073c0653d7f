/*
 * When the consent information update fails, the splash screen still moves on through
 * navigateNext, so a failed consent check does not hold up startup.
 */
package ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.SplashActivityRAM;

/**
 * No consent information: move on without an ad.
 */
public class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivityRAM activity;

    public ConsentFailureListener(SplashActivityRAM activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        activity.navigateNext();
    }
}
