/*
 * Routes callbacks from billing, task, remote-config, scheduling and event-storage APIs into one
 * class, with kind choosing a branch where an interface method is shared and owner and payload
 * carrying the objects each branch casts and uses. The storage branches work on the events and
 * event_metadata SQLite tables: one deletes events by id, one records and purges events that
 * reached the retry limit, and one loads a batch across transports and attaches their metadata.
 * Remote-config completion turns fetched longs into an AppComponent saved on the locator before
 * the caller's callback hears of it. The billing branch starts a purchase flow for the SKU named
 * by owner.
 */
package app.dispatch

import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.BillingClient
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient

import events.EventRecord

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.C9
import io.appmetrica.analytics.impl.Ie

import listener.Runnable_Listener
import metrics.DropReason
import component.AppComponent
import component.ComponentLocator
import remote.RemoteConfigCallback
import scheduling.EventMetadataStore
import storage.EventMetadata
import storage.EventStorage
import storage.EventStorageCallback
import storage.StoredEvent
import sync.TaskCallback
import transport.Transport

import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet

/**
 * Multi-purpose callback: [kind] selects the behaviour of methods shared by several interfaces,
 * [owner] and [payload] are the values it works on.
 */
class CallbackDispatcher(val kind: Int, val owner: Any?, val payload: Any?) :
    Runnable_Listener, SkuDetailsResponseListener, OnCompleteListener<Boolean>,
    Continuation<Any?, Any?>, TaskCallback, ActivationBarrierCallback, EventStorageCallback {

    override fun onWaitFinished() {
        Ie.a(owner as Ie?, payload as C9?)
    }

    /**
     * Both branches work for their side effects and always return null; any kind other than 6 is
     * treated as the dropped-event recording branch.
     */
    override fun execute(): Any? {
        when (kind) {
            6 -> {
                val storage = (owner as EventMetadataStore).storage as EventStorage
                val ids = payload as Iterable<*>
                // The emptiness check means no DELETE statement is built or run for an empty id
                // collection.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in ${EventStorage.toIdList(ids)}"
                    storage.database().compileStatement(sql).execute()
                }
            }
            else -> {
                // Each map entry pairs a transport key with a count, and that count is recorded as
                // dropped under the invalid-payload reason for that transport.
                val store = owner as EventMetadataStore
                val metadataItems = payload as HashMap<String, Int>
                for ((transportKey, attempts) in metadataItems) {
                    val storage = store.counterStore as EventStorage
                    storage.recordDropped(attempts.toLong(), DropReason.INVALID_PAYLOD, transportKey)
                }
            }
        }
        return null
    }

    /**
     * Owner must be the ComponentLocator and payload the RemoteConfigCallback; a failed task skips
     * all reads and only reports onError.
     */
    override fun onComplete(task: Task<Boolean>) {
        val config = owner as ComponentLocator
        if (task.isSuccessful) {
            val remoteConfig = config.remoteConfig
            // Each value is read as a long and narrowed with toInt, so a value outside the Int
            // range keeps only its low 32 bits.
            val splashBanner = remoteConfig.getLong("RAM_SplashBanner").toInt()
            val splashInterstitial = remoteConfig.getLong("RAM_SplashInterstitial").toInt()
            val languageEverytime = remoteConfig.getLong("RAM_LanguageEverytime").toInt()
            val languageNative = remoteConfig.getLong("RAM_LanguageNative").toInt()
            val onBoardingBanner = remoteConfig.getLong("RAM_OnBoardingBanner").toInt()
            remoteConfig.getLong("RAM_MainPageBanner")
            val createRamBanner = remoteConfig.getLong("RAM_CreateRAMBanner100dpBanner").toInt()
            val createRamInterstitial = remoteConfig.getLong("RAM_CreateRAMInterstitial").toInt()
            val deleteRamListBanner = remoteConfig.getLong("RAM_DeleteRAMListBanner").toInt()
            val deleteRamInterstitial = remoteConfig.getLong("RAM_DeleteRAMInterstitial").toInt()
            val languageInterstitial = remoteConfig.getLong("RAM_LanguageInterstitial").toInt()
            val component = AppComponent().apply {
                this.splashBanner = splashBanner
                this.splashInterstitial = splashInterstitial
                this.languageEverytime = languageEverytime
                this.languageNative = languageNative
                this.onBoardingBanner = onBoardingBanner
                this.createRamBanner = createRamBanner
                this.createRamInterstitial = createRamInterstitial
                this.deleteRamListBanner = deleteRamListBanner
                this.deleteRamInterstitial = deleteRamInterstitial
                this.languageInterstitial = languageInterstitial
            }
            // Settings are stored on the locator before onLoaded, so code run from the callback
            // can already read them through config.settings.
            config.settings = component
            (payload as RemoteConfigCallback).onLoaded(component)
        } else {
            (payload as RemoteConfigCallback).onError()
        }
    }

    /**
     * Owner is finished before the payload runnable runs, so the runnable sees the owner already
     * finished.
     */
    override fun onTrigger() {
        (owner as BaseRunnable).finish()
        (payload as Runnable).run()
    }

    /**
     * Owner holds the wanted SKU string and payload the activity whose billing client starts the
     * flow.
     */
    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (productDetails in list) {
                Log.e("TAG", "initiatePurchase--> : $productDetails")
                // Every matching entry launches its own billing flow, so a list holding the same
                // SKU twice would start two flows.
                if (productDetails.sku == owner as String) {
                    val flowParams = BillingFlowParams.newBuilder().setSkuDetails(productDetails).build()
                    Log.e("TAG", "initiatePurchase--> 22: ")
                    val activity = payload as SubscriptionActivityRAM
                    activity.billingClient.launchBillingFlow(activity, flowParams)
                }
            }
        }
    }

    /**
     * Kinds 3 and 4 pass the fetch handler, a Date or a HashMap, and the completed task on to
     * ConfigFetchHandler; any other kind goes to ConfigRealtimeHttpClient with payload as a second
     * task.
     */
    override fun then(task: Task<Any?>): Any {
        return when (kind) {
            3 -> ConfigFetchHandler.c(owner as ConfigFetchHandler?, payload as Date?, task as Task<ConfigFetchHandler.FetchResponse>)
            4 -> ConfigFetchHandler.d(owner as ConfigFetchHandler?, payload as HashMap<*, *>?, task as Task<ConfigFetchHandler.FetchResponse>)
            else -> ConfigRealtimeHttpClient.a(owner as ConfigRealtimeHttpClient?, payload as Task<*>?, task as Task<*>)
        }
    }

    override fun apply(dbObj: Any?): Any? {
        when (kind) {
            // Kind 9 runs the statement in payload first, then counts the events that reached 16
            // attempts per transport and records those counts as dropped before deleting the same
            // rows, so the counts must be taken before the delete.
            9 -> {
                val db = dbObj as SQLiteDatabase
                val storage = owner as EventStorage
                db.compileStatement(payload as String).execute()
                val cursor = db.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transport = cursor.getString(1)
                        storage.recordDropped(count.toLong(), DropReason.MAX_RETRIES_REACHED, transport)
                    }
                } finally {
                    cursor.close()
                }
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                // Loads a batch for the transport of the payload event first and then fills the
                // remaining room from the other transports, finally attaching each event's stored
                // metadata.
                val db = dbObj as SQLiteDatabase
                val storage = owner as EventStorage
                val policy = storage.config
                val remaining = policy.loadLimit
                val replacing = payload as EventRecord
                val events = storage.loadEvents(db, replacing, remaining)
                for (t in Transport.values()) {
                    if (t != replacing.transport) {
                        // For example, with a loadLimit of 200 and 150 events already loaded, the
                        // next transport may load at most 50, and once the limit is reached the
                        // loop stops.
                        val left = policy.loadLimit - events.size
                        if (left <= 0) break
                        events.addAll(storage.loadEvents(db, replacing.withTransport(t), left))
                    }
                }
                val extras: MutableMap<Long, MutableSet<EventMetadata>> = HashMap()
                // Produces a filter such as event_id IN (4,7,9), with commas only between ids.
                val query = StringBuilder("event_id IN (")
                for (i in events.indices) {
                    query.append((events[i] as StoredEvent).id)
                    if (i < events.size - 1) query.append(',')
                }
                query.append(')')
                val cursor = db.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    query.toString(), null, null, null, null
                )
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        // Metadata rows are grouped by event id, creating each set the first time
                        // an id appears.
                        val set = extras.getOrPut(eventId) { HashSet() }
                        set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                // The list iterator replaces entries in place, so events keep their load order;
                // events with no metadata rows are left as they were.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val stored = iterator.next() as StoredEvent
                    if (!extras.containsKey(stored.id)) continue
                    val merged = stored.event.toBuilder()
                    for (m in extras[stored.id]!!) {
                        merged.addMetadata(m.name, m.value)
                    }
                    // The rebuilt event keeps the stored id and context and carries the original
                    // event plus all of its metadata pairs.
                    iterator.set(StoredEvent(stored.id, stored.context, merged.build()))
                }
                return events
            }
        }
    }
}
