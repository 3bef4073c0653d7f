/*
 * Implements many single-method callback and function interfaces in one class whose integer kind
 * picks, per call, which static helper receives the argument. Each forwarding override casts its
 * untyped argument to the type that helper expects and returns the helper's result unchanged, so
 * pairing a kind with an argument of another type fails with a ClassCastException, while null
 * passes through the nullable casts. Apart from the billing query callback, which scans product
 * details and stores a price in SubscriptionUtils, each method forwards, throws or does nothing.
 * The kind is fixed at construction, and the companion exposes five shared instances.
 */
package app.dispatch

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.telephony.SubscriptionManager
import android.util.Log

import billing.BillingStatus
import billing.PurchaseUpdateListener
import billing.SkuQueryListener

import com.android.billingclient.api.SkuDetails
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.database.collection.ImmutableSortedMap
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import errors.ErrorHandler
import app.ram.password.ResponseMerger

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.C2_2
import io.appmetrica.analytics.impl.Om
import io.appmetrica.analytics.impl.Zk
import io.appmetrica.analytics.impl.co
import io.appmetrica.analytics.impl.do_
import io.appmetrica.analytics.impl.fo
import io.appmetrica.analytics.impl.h2_2
import io.appmetrica.analytics.impl.w6

import org.json.JSONObject

import ram.swap.ram.expander.createram.virtual.utils.SubscriptionUtils

import text.StringUtils
import transport.EventCallback
import transport.EventSink

/**
 * Shared implementation of several callback interfaces; [kind] selects the target each call forwards to.
 */
class StaticFunctionDispatcher(val kind: Int) :
    ResponseMerger,
    PurchaseUpdateListener,
    SkuQueryListener,
    ErrorHandler,
    EventSink,
    LibraryVersionComponent.VersionExtractor<Any?>,
    OnFailureListener,
    EventCallback,
    ImmutableSortedMap.Builder.KeyTranslator<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    FunctionWithThrowable<Any?, Any?>,
    fo,
    w6 {

    override fun a(p0: Throwable?): Boolean {
        return h2_2.a(p0)
    }

    /**
     * Kind 19 and the default branch both expect a fetch response, while kind 20 expects a
     * ConfigContainer; the cast on the returned task only satisfies the generic signature.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(p0: Any?): Task<Any?> {
        if (kind == 19) {
            return FirebaseRemoteConfig.g(p0 as ConfigFetchHandler.FetchResponse?) as Task<Any?>
        }
        return if (kind != 20) {
            FirebaseRemoteConfig.f(p0 as ConfigFetchHandler.FetchResponse?) as Task<Any?>
        } else {
            FirebaseRemoteConfig.d(p0 as ConfigContainer?) as Task<Any?>
        }
    }

    /**
     * Always throws, so an instance must never be used where this getter is actually called.
     */
    override fun get(): Any? {
        throw IllegalStateException()
    }

    /**
     * Only kind 25 goes to co; every other kind, including the companion's jsonMerger with kind 0,
     * goes to do_.
     */
    override fun a(p0: JSONObject?, p1: JSONObject?): JSONObject? {
        return if (kind == 25) {
            co.a(p0, p1)
        } else {
            do_.a(p0, p1)
        }
    }

    override fun onPurchasesUpdated(p0: BillingStatus, list: MutableList<*>?) {
    }

    /**
     * Failures are only handed to FirebaseCrashlytics and are not rethrown or returned.
     */
    override fun onFailure(p0: Exception) {
        FirebaseCrashlytics.a(p0)
    }

    /**
     * A response code of 0 is the billing library's OK code; any other code, or a null list,
     * leaves purchasePrice untouched.
     */
    override fun onSkuQueryResult(billingResult: BillingStatus, list: ArrayList<*>?) {
        if (billingResult.responseCode == 0 && list != null) {
            for (item in list) {
                val productDetails = item as SkuDetails
                Log.e("SubscriptionUtils--> ", "queryAvailableProducts list : $productDetails")
                // Both titles write the same field, so when the list holds a yearly and then a
                // monthly product, the monthly price is the one left afterwards.
                if (StringUtils.matches(productDetails.b.optString("title"), "premium_yearly")) {
                    SubscriptionUtils.purchasePrice = productDetails.b.optString("price")
                } else if (StringUtils.matches(productDetails.b.optString("title"), "premium_monthly")) {
                    SubscriptionUtils.purchasePrice = productDetails.b.optString("price")
                }
                Log.e("SubscriptionUtils--> ", "queryAvailableProducts--> : ${SubscriptionUtils.purchasePrice}")
            }
        }
    }

    override fun onEventResult(p0: Exception?) {
    }

    /**
     * Kind 17 expects a CrashlyticsReport, 22 an ActivityManager and 23 an Activity; any other
     * kind treats the argument as a SubscriptionManager.
     */
    override fun apply(p0: Any?): Any? {
        if (kind == 17) {
            return DataTransportCrashlyticsReportSender.a(p0 as CrashlyticsReport?)
        }
        return if (kind != 22) {
            if (kind != 23) {
                Zk.b(p0 as SubscriptionManager?)
            } else {
                Om.b(p0 as Activity?)
            }
        } else {
            C2_2.b(p0 as ActivityManager?)
        }
    }

    /**
     * Kinds 12, 13 and 14 each pick their own registrar call; any other kind, such as the
     * companion's versionExtractor with kind 1, falls through to FirebaseCommonRegistrar.a.
     */
    override fun extract(p0: Any?): String? {
        return if (kind == 12) {
            FirebaseCommonRegistrar.c(p0 as Context?)
        } else if (kind == 13) {
            FirebaseCommonRegistrar.b(p0 as Context?)
        } else {
            if (kind != 14) FirebaseCommonRegistrar.a(p0 as Context?) else FirebaseCommonRegistrar.d(p0 as Context?)
        }
    }

    override fun translate(p0: Any?): Any? {
        return ImmutableSortedMap.Builder.a(p0)
    }

    /**
     * Kinds 0 to 4 match none of the specific checks above, so these instances always take the
     * default branches, for example taskTransformer (3) uses FirebaseRemoteConfig.f in then.
     */
    companion object {
        @JvmField val jsonMerger = StaticFunctionDispatcher(0)
        @JvmField val versionExtractor = StaticFunctionDispatcher(1)
        @JvmField val errorHandler = StaticFunctionDispatcher(2)
        @JvmField val taskTransformer = StaticFunctionDispatcher(3)
        @JvmField val throwingGetter = StaticFunctionDispatcher(4)
    }
}
