/*
 * Receives the billing library's answer to a purchase acknowledgement. Only an OK response code
 * unlocks premium on the PurchaseActivityRAM; any other code leaves it locked.
 */
package ads;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingClient;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.PurchaseActivityRAM;

/**
 * An acknowledged purchase unlocks premium.
 */
public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final PurchaseActivityRAM activity;

    public AcknowledgeListener(PurchaseActivityRAM activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // runOnUiThread makes unlockPremium run on the UI thread, whichever thread delivered
            // the response.
            activity.runOnUiThread(activity::unlockPremium);
        }
    }
}
