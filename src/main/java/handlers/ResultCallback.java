/*
 * Bridges two SDK callbacks to an activity. A billing acknowledgement that comes back OK posts
 * unlockApp to the owner's UI thread. A consent-information failure writes a warning to the log
 * and starts no retry.
 */
package handlers;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.main.LocalizedActivity;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.PurchaseActivity;

/**
 * Mode 11 (PurchaseActivity): an acknowledged purchase unlocks the app. Mode 12 (SplashActivity):
 * the consent update failed; it is logged.
 */
public final class ResultCallback implements AcknowledgePurchaseResponseListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final LocalizedActivity owner;
    public final int mode;

    public ResultCallback(LocalizedActivity owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The owner is cast to PurchaseActivity, so this listener may only be handed to
            // acknowledgePurchase with a PurchaseActivity as owner. Any other response code leaves
            // the app locked.
            PurchaseActivity activity = (PurchaseActivity) owner;
            activity.runOnUiThread(activity::unlockApp);
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("SplashActivity", "Consent update failed: " + formError.getMessage());
    }
}
