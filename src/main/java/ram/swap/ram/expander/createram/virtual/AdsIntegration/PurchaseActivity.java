/*
 * Runs the in-app purchase screen. onCreate builds a BillingClient with this activity as its
 * PurchasesUpdatedListener, starts the connection and asks for owned in-app purchases. It also
 * reads the stored premium flag so the buy buttons are hidden at once for earlier buyers.
 * onPurchasesUpdated acknowledges purchases that need it and calls unlockApp for the matching
 * product. unlockApp stores premium, clears the shared AdState ad flags and updates the same
 * views.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import setup.BillingSetupListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;


import app.main.LocalizedActivity;

import ram.swap.ram.expander.createram.virtual.CommonFiles;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.QueryPurchasesParams;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import helpers.AdState;

import java.util.List;

import org.json.JSONObject;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import listeners.PurchaseClickListener;

import callbacks.ActivityCallback;

import handlers.ResultCallback;

import ram.swap.ram.expander.createram.virtual.R;

public class PurchaseActivity extends LocalizedActivity implements PurchasesUpdatedListener {

    public LinearLayout purchaseLayout;
    public BillingClient billingClient;
    public Button startButton;
    public Button buyButton;
    /**
     * The product id matched against each purchase's product list before the app is unlocked.
     */
    public final String productId = "ram.swap.ram.expander.ferocious";

    @Override
    public final void onBackPressed() {
        // Back opens the exit screen instead of finishing, so this activity stays on the stack.
        startActivity(new Intent(PurchaseActivity.this, ExitScreen.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        startButton = findViewById(R.id.startOptBtn);
        buyButton = findViewById(R.id.fullAccessBtn);
        purchaseLayout = findViewById(R.id.purchaseButtons);

        // Setting the listener to this activity sends every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(PurchaseActivity.this).setListener(PurchaseActivity.this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingSetupListener());
        QueryPurchasesParams.Builder queryBuilder = QueryPurchasesParams.newBuilder();
        queryBuilder.setProductType("inapp");
        // The query result goes to ActivityCallback with code 11.
        billingClient.queryPurchasesAsync(queryBuilder.build(), new ActivityCallback(this, 11));

        // Read from local storage, so a past unlock shows before any billing reply arrives.
        boolean purchased = CommonFiles.getPremium(this);

        if (purchased) {
            purchaseLayout.setVisibility(View.INVISIBLE);
            startButton.setText("Get Start");
        }

        buyButton.setOnClickListener(new PurchaseClickListener(this, 0));
        startButton.setOnClickListener(new PurchaseClickListener(this, 1));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        int responseCode = billingResult.getResponseCode();
        // Other response codes, and an OK reply with a null list, unlock nothing except
        // ITEM_ALREADY_OWNED below.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (final Purchase purchase : purchases) {
                // Only completed purchases are handled; pending ones are skipped until a later
                // update reports them as purchased.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    ResultCallback resultCallback = new ResultCallback(PurchaseActivity.this, 11);
                    JSONObject jsonObject; try { jsonObject = new JSONObject(purchase.getOriginalJson()); } catch (org.json.JSONException e) { throw new IllegalStateException(e); }
                    // A missing "acknowledged" key counts as true, so such a purchase takes the
                    // product-check branch rather than being acknowledged.
                    if (!jsonObject.optBoolean("acknowledged", true)) {
                        BillingClient billingClient = PurchaseActivity.this.billingClient;
                        // The "token" key is tried first, then "purchaseToken".
                        String optString = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                        if (optString == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams obj = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(optString).build();
                        // The result goes to ResultCallback with code 11; this branch does not
                        // call unlockApp itself.
                        billingClient.acknowledgePurchase(obj, resultCallback);
                    } else if (purchase.getProducts().contains(productId)) {
                        unlockApp();
                    }
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // cancelled by the user, nothing to unlock
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Unlocks without looking at the purchase list.
            unlockApp();
        }
    }

    public final void unlockApp()
    {
        // The value passed here is what CommonFiles.getPremium later reads here and in
        // SplashActivity.
        CommonFiles.isPremium(getApplicationContext(), true);
        // These static flags are shared, so clearing adsEnabled also makes SplashActivity skip its
        // interstitial.
        AdState.adsEnabled = false;
        AdState.showBanner = false;
        AdState.showInterstitial = false;
        purchaseLayout.setVisibility(View.INVISIBLE);
        startButton.setText("Get Start");
    }
}
