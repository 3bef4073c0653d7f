/*
 * Shows a monthly and a yearly subscription plan, restyles the screen for whichever card is
 * tapped, and starts a purchase by asking the billing library for the plan's SKU details. The
 * BillingClient is built in onCreate with this activity as its purchase listener, connected there,
 * and disconnected in onDestroy, so every billing call depends on onCreate having run first.
 * Purchase results come back through onPurchasesUpdated, which acknowledges any completed purchase
 * the store has not yet marked as acknowledged.
 */
package ram.swap.ram.expander.createram.virtual

import com.android.billingclient.api.AcknowledgePurchaseParams
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import callbacks.ProductQueryListener
import com.android.billingclient.api.Purchase
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.main.LocalizedActivity
import common.PurchaseAckListener
import connection.PurchaseUpdateCallback
import java.util.Collections
import com.android.billingclient.api.SkuDetailsParams
import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreen

/**
 * Plan selection screen that receives purchase updates through PurchasesUpdatedListener and
 * acknowledges completed purchases.
 */
class SubscriptionActivity : LocalizedActivity(), PurchasesUpdatedListener {

    lateinit var cvMonth: MaterialCardView
    lateinit var cvYear: MaterialCardView
    lateinit var llContainer: LinearLayout
    lateinit var titleText: TextView
    lateinit var priceText: TextView
    lateinit var descriptionText: TextView
    lateinit var cvSubscribe: MaterialCardView
    lateinit var btnContinue: MaterialButton

    private val monthlyProductId = "premium_monthly"
    private val yearlyProductId = "premium_yearly"
    /**
     * Starts as the yearly id and is overwritten by selectProduct whenever a plan card is tapped.
     */
    private var selectedProductId = yearlyProductId

    lateinit var billingClient: BillingClient

    /**
     * Because super is not called, the back key never closes this screen itself; it opens
     * ExitScreen on top of it instead.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, ExitScreen::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        cvMonth = findViewById(R.id.cvMonth)
        cvYear = findViewById(R.id.cvYear)

        llContainer = findViewById(R.id.llContainer)

        titleText = findViewById(R.id.tvTitle)
        priceText = findViewById(R.id.tvPrice)
        descriptionText = findViewById(R.id.tvDescription)

        cvSubscribe = findViewById(R.id.cvSubscribe)
        btnContinue = findViewById(R.id.btnStartMonitor)


        // These two buttons each pass a fixed product id to launchPurchase, whichever card was
        // highlighted last.
        cvSubscribe.setOnClickListener { launchPurchase(yearlyProductId) }
        btnContinue.setOnClickListener { launchPurchase(monthlyProductId) }
        cvMonth.setOnClickListener { selectProduct(monthlyProductId, 0) }
        cvYear.setOnClickListener { selectProduct(yearlyProductId, 1) }

        // Registering this activity as the listener routes all purchase results to
        // onPurchasesUpdated; the billing library requires pending purchases to be enabled before
        // build succeeds.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()

        // startConnection is asynchronous, so the client may not be ready yet when onCreate
        // returns.
        billingClient.startConnection(PurchaseUpdateCallback(this, 9))
    }

    /**
     * The index alone picks the styling: 0 gives the monthly look and any other value gives the
     * yearly look.
     */
    private fun selectProduct(productId: String, index: Int) {
        selectedProductId = productId

        // Tapping cvMonth passes (monthly id, 0), so the month card gets a 5 px stroke and the
        // primary colour while the year card loses its stroke and turns white; the else branch
        // does the mirror image.
        if (index == 0) {
            cvMonth.strokeWidth = 5
            cvYear.strokeWidth = 0
            cvMonth.setCardBackgroundColor(Utility.getColor(this, R.color.primary))
            cvYear.setCardBackgroundColor(Utility.getColor(this, R.color.white))
            llContainer.background =
                ContextCompat.getDrawable(this, R.drawable.iap_bg_design_basic_plan)
            titleText.text = getString(R.string.most_popular)
            priceText.text = getString(R.string.price_99_month)
            descriptionText.text = getString(R.string.description_approximately)
            cvSubscribe.cardElevation = Utility.dpToPx(this, 0f)
            return
        } else {
            cvMonth.strokeWidth = 0
            cvYear.strokeWidth = 5
            cvYear.setCardBackgroundColor(Utility.getColor(this, R.color.primary))
            cvMonth.setCardBackgroundColor(Utility.getColor(this, R.color.white))
            llContainer.background =
                ContextCompat.getDrawable(this, R.drawable.iap_bg_design_advance_plan)
            cvSubscribe.cardElevation = Utility.dpToPx(this, DEFAULT_INDEX.toFloat())
            titleText.text = getString(R.string.best_offer)
            priceText.text = getString(R.string.price_59_99_yearly)
            descriptionText.text = getString(R.string.description_approximately_month)
        }
    }

    /**
     * Ends the connection opened in onCreate so the client does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClient.endConnection()
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Any non-OK code, such as a user cancel, or a null list is ignored without feedback.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Purchases in other states, such as pending, are passed over and not acknowledged
                // here.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    Log.d("SubscriptionActivity", "Purchase successful: ${purchase.products}")

                    // The flag is read from the raw purchase JSON; if the key is missing it
                    // defaults to true, so that purchase is treated as already acknowledged and
                    // skipped.
                    val isAcknowledged = org.json.JSONObject(purchase.originalJson).optBoolean(
                        "acknowledged",
                        true
                    )
                    if (isAcknowledged.not()) {
                        // Uses the "token" field when present and falls back to the
                        // "purchaseToken" field when it is absent.
                        val token =
                            org.json.JSONObject(purchase.originalJson).optString(
                                "token",
                                org.json.JSONObject(purchase.originalJson).optString(
                                    "purchaseToken"
                                )
                            ) ?: throw IllegalArgumentException("Purchase token must be set")
                        // The acknowledgement runs asynchronously, and its result is handed to
                        // PurchaseAckListener.
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                        billingClient.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            PurchaseAckListener(this)
                        )
                    }
                }
            }
        }
    }

    /**
     * Wraps the single id in a mutable list for setSkusList; the query runs asynchronously and its
     * result goes to ProductQueryListener together with the id and this activity.
     */
    fun launchPurchase(productId: String) {
        val productIds = ArrayList(Collections.singletonList(productId))

        // "subs" is the billing library's subscription SKU type, so both plan ids are queried as
        // subscriptions.
        val queryProductDetailsParams = SkuDetailsParams.newBuilder().setType("subs")
        queryProductDetailsParams.setSkusList(productIds)

        billingClient.querySkuDetailsAsync(
            queryProductDetailsParams.build(), ProductQueryListener(
                1,
                productId,
                this,
            )
        )
    }

    companion object {
        /**
         * selectProduct converts this value from dp to pixels and uses it as the subscribe card's
         * elevation in the yearly branch.
         */
        const val DEFAULT_INDEX = 0
    }
}
