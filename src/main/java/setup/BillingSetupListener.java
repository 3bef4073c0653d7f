/*
 * Logs the setup response code at debug level under the PurchaseActivity tag. A disconnect is
 * ignored, so no reconnect starts from here.
 */
package setup;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * The purchase screen's billing connection. It only logs the result.
 */
public final class BillingSetupListener implements BillingClientStateListener {

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d("PurchaseActivity", "Billing setup finished: " + billingResult.getResponseCode());
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
