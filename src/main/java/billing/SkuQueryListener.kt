package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

/** A SkuDetailsResponseListener that takes the answer as [onSkuQueryResult]. */
interface SkuQueryListener : SkuDetailsResponseListener {
    fun onSkuQueryResult(billingResult: BillingResult, list: ArrayList<*>?)

    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) =
        onSkuQueryResult(billingResult, list?.let { ArrayList(it) })
}
