/*
 * Answers a product details query from SubscriptionActivity. On an OK answer with a non-null list,
 * it walks the details. For the entry whose SKU equals productId, it launches the billing flow
 * through the activity's billing client.
 */
package callbacks;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import ram.swap.ram.expander.createram.virtual.SubscriptionActivity;

/**
 * Mode 1: the details of the plan the user tapped have arrived; start its purchase.
 */
public final class ProductQueryListener implements SkuDetailsResponseListener {
    public final int mode;
    public final String productId;
    public final SubscriptionActivity activity;

    public ProductQueryListener(int mode, String productId, SubscriptionActivity activity) {
        this.mode = mode;
        this.productId = productId;
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // A failed query or a null list leaves the screen as it was.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (SkuDetails details : list) {
                // The SKU must match exactly, and if the list held the same id twice the flow
                // would launch twice.
                if (productId.equals(details.getSku())) {
                    activity.getBillingClient().launchBillingFlow(activity,
                            BillingFlowParams.newBuilder().setSkuDetails(details).build());
                }
            }
        }
    }
}
