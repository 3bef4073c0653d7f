/*
 * Handles Play Billing's answer to the acknowledgement of a subscription purchase. Only an OK code
 * changes anything; any other code leaves the user on the subscription screen with no message.
 */
package common;

import android.content.Intent;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.MainActivity;
import ram.swap.ram.expander.createram.virtual.SubscriptionActivity;

/**
 * An acknowledged subscription makes the user premium and opens the home screen.
 */
public final class PurchaseAckListener implements AcknowledgePurchaseResponseListener {
    public final SubscriptionActivity activity;

    public PurchaseAckListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            CommonFiles.isPremium(activity.getApplicationContext(), true);
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP removes any screens above an existing home screen in the task, and finish
            // removes this one, so back does not return to the subscription screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
