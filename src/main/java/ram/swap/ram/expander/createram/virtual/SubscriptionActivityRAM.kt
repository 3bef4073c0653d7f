/*
 * A subscription screen wired to Play Billing. onCreate binds the plan cards and buttons to
 * SubscriptionClickListener instances that differ only in mode, then connects the billing client.
 * On a successful connection it asks for both plans' details and the user's subscriptions, and
 * BillingCallbacks answers both. Purchases come back through onPurchasesUpdated into
 * handlePurchase, which acknowledges new ones or marks the user premium and opens home.
 */
package ram.swap.ram.expander.createram.virtual

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.dispatch.CallbackDispatcher
import app.main.BillingCallbacks
import app.main.LocalizedActivity
import app.main.SubscriptionClickListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.material.card.MaterialCardView
import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreenRAM

/**
 * The subscription offer: a monthly and a yearly plan (yearly is chosen first), buy, restore,
 * manage and continue. The billing client is connected on create and closed on destroy.
 */
class SubscriptionActivityRAM : LocalizedActivity(), PurchasesUpdatedListener {

    /**
     * Built in onCreate before any query is sent; onDestroy ends its connection.
     */
    lateinit var billingClient: BillingClient
    val monthlyProductId = "premium_monthly"
    val yearlyProductId = "premium_yearly"
    var currentSelectedId = yearlyProductId

    lateinit var tvMonthly: TextView
    lateinit var tvYearly: TextView
    lateinit var tvPurchaseText: TextView
    private lateinit var cvMonthly: MaterialCardView
    private lateinit var cvYearly: MaterialCardView

    /**
     * Read-only access to the private card views for code outside this class.
     */
    fun monthlyCard(): MaterialCardView = cvMonthly

    fun yearlyCard(): MaterialCardView = cvYearly

    /**
     * Back opens the exit screen; this screen stays underneath.
     */
    override fun onBackPressed() {
        // super is not called, so the activity is not finished; every back press opens another
        // exit screen on top.
        startActivity(Intent(this, ExitScreenRAM::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_ram)
        cvMonthly = findViewById(R.id.monthlyCard)
        cvYearly = findViewById(R.id.yearlyCard)
        tvMonthly = findViewById(R.id.tvMonthly)
        tvYearly = findViewById(R.id.tvYearly)
        tvPurchaseText = findViewById(R.id.tvPurchaseText)
        // The mode number alone picks each view's action: 4 is the monthly card, 5 the yearly
        // card, 2 buy, 0 restore, 1 manage and 3 close.
        cvMonthly.setOnClickListener(SubscriptionClickListener(this, 4))
        cvYearly.setOnClickListener(SubscriptionClickListener(this, 5))
        findViewById<View>(R.id.btnPurchase).setOnClickListener(SubscriptionClickListener(this, 2))
        findViewById<View>(R.id.tvRestore).setOnClickListener(SubscriptionClickListener(this, 0))
        findViewById<View>(R.id.tvManage).setOnClickListener(SubscriptionClickListener(this, 1))
        findViewById<View>(R.id.btnClose).setOnClickListener(SubscriptionClickListener(this, 3))

        // setListener routes every purchase update to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any other setup result nothing is queried and no reconnect is tried.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Prices of both plans, then the subscriptions the user already has.
                    val params = SkuDetailsParams.newBuilder().setSkusList(listOf(monthlyProductId, yearlyProductId))
                        .setType(BillingClient.SkuType.SUBS).build()
                    // A separate kind-0 BillingCallbacks answers each of the two queries.
                    billingClient.querySkuDetailsAsync(params, BillingCallbacks(this@SubscriptionActivityRAM, 0))
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        BillingCallbacks(this@SubscriptionActivityRAM, 0)
                    )
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each new instance of this screen builds and connects its own client in onCreate, so
        // ending this one on destroy affects no other instance.
        billingClient.endConnection()
    }

    /**
     * Queries the product's details; CallbackDispatcher launches the purchase flow with them.
     */
    fun launchPurchaseFlow(productId: String) {
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(productId))
            .setType(BillingClient.SkuType.SUBS).build()
        // Kind 0 and productId are passed so the dispatcher knows which plan's details to launch
        // with.
        billingClient.querySkuDetailsAsync(params, CallbackDispatcher(0, productId, this))
    }

    /**
     * A purchased, unacknowledged purchase is acknowledged (BillingCallbacks kind 1 then grants
     * premium); an acknowledged one grants premium at once and opens home.
     */
    fun handlePurchase(purchase: Purchase) {
        // Pending and unspecified purchases are ignored here.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params, BillingCallbacks(this, 1))
        } else {
            CommonFiles.isPremium(applicationContext, true)
            startActivity(Intent(this, MainActivityRAM::class.java))
            // Finishing this screen means back from home does not return here.
            finish()
        }
    }

    /**
     * The user is premium exactly when one of the subscriptions found is purchased.
     */
    fun setQueryPurchaseData(list: List<Purchase>?) {
        // Overwrites the flag either way. A null list, or one with no PURCHASED entry, gives
        // false, so a query that finds only a PENDING subscription clears premium. A list holding
        // PENDING and PURCHASED gives true.
        CommonFiles.isPremium(applicationContext, list?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } == true)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            CommonFiles.isPremium(applicationContext, true)
        }
    }
}
