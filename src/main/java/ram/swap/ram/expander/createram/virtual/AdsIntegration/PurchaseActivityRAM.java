/*
 * Runs the premium purchase screen. onCreate builds a billing client that reports purchase changes
 * back to this activity, starts its connection, queries existing in-app purchases, and hides the
 * buy area right away if premium is already stored. Purchase results arrive in onPurchasesUpdated,
 * which either acknowledges new purchases through AcknowledgeListener or calls unlockPremium for
 * purchases that are already acknowledged or already owned. unlockPremium stores the premium flag,
 * replaces the inherited component and adjusts the same views onCreate adjusts, so both paths
 * leave the screen in the same state.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import com.android.billingclient.api.QueryPurchasesParams;

import helpers.PreferencesHolder;

import app.main.LocalizedActivity;

import callbacks.ProductDetailsMapper;

import ads.AcknowledgeListener;
import component.AppComponent;
import ads.PurchaseClickListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import ram.swap.ram.expander.createram.virtual.CommonFiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.billingclient.api.Purchase;

import java.util.List;

import ram.swap.ram.expander.createram.virtual.R;

public class PurchaseActivityRAM extends LocalizedActivity implements PurchasesUpdatedListener {

    public BillingClient billingClient;
    public final String premiumProductId = "YOUR_PRODUCT_ID";
    public Button startButton;
    public LinearLayout buyLayout;
    public Button restoreButton;


    /**
     * Back does not close this screen; it opens ExitScreenRAM on top and leaves this activity in
     * the stack.
     */
    @Override
    public final void onBackPressed() {
        startActivity(new Intent(this, ExitScreenRAM.class));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_purchase_ram);
        startButton = findViewById(R.id.continueButton);
        restoreButton = findViewById(R.id.restoreButton);
        buyLayout = findViewById(R.id.buyLayout);

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // Pending purchases are enabled before build. They later reach onPurchasesUpdated with a
        // state other than PURCHASED and are skipped there.
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        billingClient.startConnection(new ProductDetailsMapper(5));
        QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
        params.setProductType("inapp");
        // Existing in-app purchases are delivered to PreferencesHolder with code 11, not to
        // onPurchasesUpdated.
        billingClient.queryPurchasesAsync(params.build(), new PreferencesHolder(this, 11));
        
        if (CommonFiles.getPremium(this)) {
            buyLayout.setVisibility(View.INVISIBLE);
            startButton.setText("Get Start");
        }
        
        restoreButton.setOnClickListener(new PurchaseClickListener(this, 0));
        startButton.setOnClickListener(new PurchaseClickListener(this, 1));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();

        // An OK code with a null list falls through every branch and does nothing, as do response
        // codes not named below.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Only purchases in the PURCHASED state are handled; pending ones wait for a later
                // update.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    AcknowledgeListener ackListener = new AcknowledgeListener(PurchaseActivityRAM.this);
                    // An unacknowledged purchase is acknowledged first and premium is not unlocked
                    // here. What follows the acknowledgement is left to AcknowledgeListener.
                    if (!purchase.isAcknowledged()) {
                        BillingClient client = billingClient;
                        String token = purchase.getPurchaseToken();
                        // A purchase without a token ends the callback with
                        // IllegalArgumentException, so later purchases in the same list are not
                        // processed.
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                        client.acknowledgePurchase(ackParams, ackListener);
                    } else {
                        // Purchase already acknowledged
                        List<String> ids = purchase.getProducts();
                        // Premium unlocks only when the purchase lists premiumProductId among its
                        // products; other acknowledged products are ignored.
                        if (ids.contains(premiumProductId)) {
                            unlockPremium();
                        }
                    }
                }
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            // canceled by the user, nothing to do
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            unlockPremium();
        }
    }

    /**
     * Repeated calls write the same values each time: the premium flag true, a new
     * AppComponent(true), an invisible buy layout and the same button text.
     */
    public final void unlockPremium() {
        CommonFiles.isPremium(getApplicationContext(), true);
        component = new AppComponent(true);
        buyLayout.setVisibility(View.INVISIBLE);
        startButton.setText("Get Start");
    }
}
