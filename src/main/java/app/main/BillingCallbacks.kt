package app.main

import android.content.Intent
import android.util.Log
import W0.b_2
import W0.i_2
import W0.n_2
import W0.q_2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import preferences.AppPreferences
import ram.swap.ram.expander.createram.virtual.MainActivityRAM
import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM

class BillingCallbacks(val activity: SubscriptionActivityRAM,val mode: Int) :
    q_2, b_2, n_2 {

    override fun a(billingResult: i_2) {
        if (billingResult.a == 0) {
            AppPreferences.setPurchased(activity.applicationContext, true)
            val intent = Intent(activity, MainActivityRAM::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }

    }

    override fun b(
        billingResult: i_2,
        skuDetailsList: ArrayList<SkuDetails>?
    ) {
        if (billingResult.a == 0 && skuDetailsList != null) {
            for (skuDetails in skuDetailsList) {
                if (z2.j_2.v(skuDetails.b.optString("title"), "Yearly Subscription (RAM Swapper)")){
                    activity.runOnUiThread(PriceDisplayTask(skuDetails,activity,0))
                }else if (z2.j_2.v(skuDetails.b.optString("title"), "Monthly Subscription (RAM Swapper)")){
                    activity.runOnUiThread(PriceDisplayTask(skuDetails,activity,1))
                }

            }

            Log.e("TAG", "queryAvailableProducts: $skuDetailsList")
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: i_2,
        list: List<Purchase>?
    ) {
        when(mode){
            2->{
                if (billingResult.a == 0) {
                    for (purchase in list!!) {
                        if (purchase.a() == Purchase.PurchaseState.PURCHASED) {
                            activity.handlePurchase(purchase)
                        }
                    }
                }
            }
            else->{
                activity.setQueryPurchaseData(list)
            }
        }

    }
}
