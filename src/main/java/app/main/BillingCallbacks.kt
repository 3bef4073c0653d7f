/*
 * Receives billing library results for the subscription screen. Product details become price
 * labels, and a successful acknowledgement stores premium and returns to the main screen. Purchase
 * query results are either handled again per purchase or handed back to the activity, and mode
 * chooses which: 2 handles each purchase, any other value passes the list through.
 */
package app.main

import android.content.Intent
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.BillingClient
import ram.swap.ram.expander.createram.virtual.CommonFiles
import ram.swap.ram.expander.createram.virtual.MainActivityRAM
import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM

class BillingCallbacks(val activity: SubscriptionActivityRAM,val mode: Int) :
    SkuDetailsResponseListener, AcknowledgePurchaseResponseListener, PurchasesResponseListener {

    /**
     * Any response code other than OK does nothing, so the user stays on this screen. On OK,
     * premium is stored before the main screen starts, and finish closes the subscription screen
     * so it is not left behind.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            CommonFiles.isPremium(activity.applicationContext, true)
            val intent = Intent(activity, MainActivityRAM::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }

    }

    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: List<SkuDetails>?
    ) {
        // Products are matched by exact title: the yearly one feeds type 0, the monthly one type
        // 1, and any other title is ignored. runOnUiThread posts the label updates to the main
        // thread.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (skuDetails in skuDetailsList) {
                if (skuDetails.title == "Yearly Subscription (RAM Swapper)"){
                    activity.runOnUiThread(PriceDisplayTask(skuDetails,activity,0))
                }else if (skuDetails.title == "Monthly Subscription (RAM Swapper)"){
                    activity.runOnUiThread(PriceDisplayTask(skuDetails,activity,1))
                }

            }

            Log.e("TAG", "queryAvailableProducts: $skuDetailsList")
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        list: List<Purchase>
    ) {
        when(mode){
            2->{
                // Only PURCHASED entries are handled, so pending purchases are skipped, and a
                // non-OK response handles none.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (purchase in list!!) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            activity.handlePurchase(purchase)
                        }
                    }
                }
            }
            else->{
                // In this mode the list is passed on whatever the response code.
                activity.setQueryPurchaseData(list)
            }
        }

    }
}
