package params

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import support.ProductDetailsMapper

/** Builds the parameters of a purchase flow for the first of [skuDetailsList]. */
class RequestBuilder(val kind: Int) {
    var mapper: ProductDetailsMapper? = null
    var skuDetailsList: ArrayList<SkuDetails>? = null

    fun build(): BillingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList!![0]).build()
}
