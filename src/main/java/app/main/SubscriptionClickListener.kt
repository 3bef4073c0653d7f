/*
 * Handles every button on the subscription screen in one listener, with mode choosing the action.
 * Mode 0 queries existing subscriptions, 1 opens subscription management in the store, 2 buys the
 * current selection and 3 goes to the main screen. Mode 4 and any other value select the monthly
 * or yearly plan and start buying it. All actions work on state held by the activity, notably
 * currentSelectedId, which the plan clicks set before launchPurchaseFlow reads it.
 */
package app.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import ram.swap.ram.expander.createram.virtual.CommonFiles
import ram.swap.ram.expander.createram.virtual.MainActivityRAM
import ram.swap.ram.expander.createram.virtual.R
import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM

class SubscriptionClickListener(val activity: SubscriptionActivityRAM,val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode){
            0->{
                // The query runs only when the billing client reports ready. Results go to
                // BillingCallbacks in mode 2, which passes each PURCHASED entry to handlePurchase.
                if (activity.billingClient.isReady) {
                    val queryPurchasesParams = com.android.billingclient.api.QueryPurchasesParams.newBuilder()
                    queryPurchasesParams.setProductType("subs")

                    activity.billingClient.queryPurchasesAsync(
                        queryPurchasesParams.build(),
                        BillingCallbacks(
                            activity,2
                        )
                    )
                } else {
                    Toast.makeText(activity, "Billing not ready", Toast.LENGTH_SHORT).show()
                }
            }
            1->{
                val openManageSubIntent = Intent(Intent.ACTION_VIEW)
                // The link carries the selected product id and this app's package and is pinned to
                // the store app's package. If starting it throws, for example
                // ActivityNotFoundException when that package is missing, the general
                // subscriptions page opens with no package set, so any app handling the view
                // intent can show it.
                try {
                    val subscriptionSku = activity.currentSelectedId
                    val packageName = activity.packageName

                    val url = "https://play.google.com/store/account/subscriptions?sku=$subscriptionSku&package=$packageName"
                    openManageSubIntent.data = Uri.parse(url)
                    openManageSubIntent.setPackage("com.android.vending")
                    activity.startActivity(openManageSubIntent)
                } catch (e: Exception) {
                    // Open a fallback web page for managing subscriptions
                    val fallbackUrl = "https://play.google.com/store/account/subscriptions"
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
                }
            }
            2->{
                // A stored premium flag shows a toast instead of starting another purchase.
                if (CommonFiles.getPremium(activity.applicationContext))
                    Toast.makeText(activity, activity.getString(R.string.purchased), Toast.LENGTH_SHORT).show()
                else activity.launchPurchaseFlow(activity.currentSelectedId)
            }
            3->{
                activity.startActivity(Intent(activity.applicationContext,MainActivityRAM::class.java))
                activity.finish()
            }
            4->{ //monthly click
                // The id is set first because launchPurchaseFlow below reads currentSelectedId.
                // The card styling then marks monthly as selected with a yellow stroke, width 4
                // and elevation 6, and resets yearly to white, width 1 and no elevation.
                activity.currentSelectedId = activity.monthlyProductId
                activity.monthlyCard().strokeColor = activity.getColor(R.color.yellow)
                activity.yearlyCard().strokeColor = activity.getColor(R.color.white)
                activity.monthlyCard().strokeWidth = 4
                activity.yearlyCard().strokeWidth = 1
                activity.monthlyCard().cardElevation = 6.0f
                activity.yearlyCard().cardElevation = 0.0f
                if (CommonFiles.getPremium(activity.applicationContext))
                    Toast.makeText(activity, activity.getString(R.string.purchased), Toast.LENGTH_SHORT).show()
                else activity.launchPurchaseFlow(activity.currentSelectedId)
                // String concatenation turns the label into plain text, so the span sizing of
                // tvMonthly is not carried over.
                activity.tvPurchaseText.text = "Get 1 Month / " + activity.tvMonthly.text
            }
            else->{ //yearly click
                // Mirror of the monthly branch for the yearly plan, reached by any mode other than
                // 0 to 4.
                activity.currentSelectedId = activity.yearlyProductId
                activity.monthlyCard().strokeColor = activity.getColor(R.color.white)
                activity.yearlyCard().strokeColor = activity.getColor(R.color.yellow)
                activity.yearlyCard().strokeWidth = 4
                activity.monthlyCard().strokeWidth = 1
                activity.yearlyCard().cardElevation = 6.0f
                activity.monthlyCard().cardElevation = 0.0f
                if (CommonFiles.getPremium(activity))
                    Toast.makeText(activity, activity.getString(R.string.purchased), Toast.LENGTH_SHORT).show()
                else activity.launchPurchaseFlow(activity.currentSelectedId)
                activity.tvPurchaseText.text = "Get 1 Year / " + activity.tvYearly.text
            }
        }


    }
}
