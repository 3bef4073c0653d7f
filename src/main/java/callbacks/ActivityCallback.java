/*
 * One class serves two callbacks, told apart by which interface method is called rather than by
 * reading mode. onQueryPurchasesResponse casts the owner to PurchaseActivity and, on an OK answer,
 * looks for purchased items whose products include productId. onConsentInfoUpdateSuccess only
 * logs.
 */
package callbacks;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.ump.ConsentInformation;

import java.util.List;

import app.main.LocalizedActivity;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.PurchaseActivity;

/**
 * Mode 11 (PurchaseActivity): restores an owned purchase of the app's product. Mode 12
 * (SplashActivity): the consent information is up to date; the splash goes on by its database read.
 */
public final class ActivityCallback implements PurchasesResponseListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final LocalizedActivity owner;
    public final int mode;

    public ActivityCallback(LocalizedActivity owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        PurchaseActivity activity = (PurchaseActivity) owner;
        // A failed query changes nothing, so the app stays locked.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are passed over; only the PURCHASED state counts.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getProducts().contains(activity.productId)) {
                // Every matching purchase posts its own unlockApp, so two matches unlock twice.
                activity.runOnUiThread(activity::unlockApp);
            }
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        Log.d("SplashActivity", "Consent information updated");
    }
}
