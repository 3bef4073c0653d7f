/*
 * Shows a subscription price with its period suffix drawn smaller than the price. Type 0 fills the
 * yearly label and the purchase text; any other type fills only the monthly label. It writes
 * TextViews directly, so it must run on the main thread.
 */
package app.main

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import com.android.billingclient.api.SkuDetails
import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM

class PriceDisplayTask(
    val details: SkuDetails,
    val activity: SubscriptionActivityRAM,
    val type: Int
) : Runnable {

    override fun run() {
        when(type){
            0->{
                // Formatted price as reported by the store
                val priceValue = details.price

// Append "/Year" to the price
                val priceText = "$priceValue"+"/Year"

// Create a SpannableString with the desired styling
                val spannableString = SpannableString(priceText)

// Set the text size for the price portion
                val priceSize = 1.0f
                // Spans use character indices into priceText. For a price of "$4.99" (5 chars),
                // "$4.99/Year" has 10 chars, so 0 to 5 keeps size 1.0 and 5 to 10 is drawn at 0.7;
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                spannableString.setSpan(
                    RelativeSizeSpan(priceSize),
                    0,
                    priceValue.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

// Set the text size for "/Year" portion
                val monthSize = 0.7f // 70% of the default size
                spannableString.setSpan(
                    RelativeSizeSpan(monthSize),
                    priceValue.length,
                    priceText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                activity.tvYearly.text = spannableString
                // The purchase text uses the bare price, with no suffix or sizing.
                activity.tvPurchaseText.text ="Get 1 Year / "+details.price
            }
            else->{
                // Formatted price as reported by the store
                val priceValue = details.price

// Append "/Month" to the price
                val priceText = "$priceValue"+"/Month"

// Create a SpannableString with the desired styling
                val spannableString = SpannableString(priceText)

// Set the text size for the price portion
                val priceSize = 1.0f
                // Same split as the yearly branch: for example, "$1.99/Month" has 0 to 5 at full
                // size and 5 to 11 at 0.7.
                spannableString.setSpan(
                    RelativeSizeSpan(priceSize),
                    0,
                    priceValue.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

// Set the text size for "/Month" portion
                val monthSize = 0.7f // 70% of the default size
                spannableString.setSpan(
                    RelativeSizeSpan(monthSize),
                    priceValue.length,
                    priceText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // This branch leaves tvPurchaseText untouched; the monthly click handler fills it
                // from this label.
                activity.tvMonthly.text = spannableString
            }
        }

    }
}
