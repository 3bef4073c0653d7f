/*
 * An SQLiteOpenHelper at schema version 1. onConfigure turns on foreign keys for every connection,
 * and onCreate builds the three tables. The other methods read events and count drops through the
 * writable database.
 */
package storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import events.EventRecord
import metrics.DropReason

/**
 * The event store: an SQLite database (in memory when [name] is null) of the events waiting to be
 * sent, their metadata, and the number of events dropped per transport and reason.
 */
class EventStorage(context: Context, name: String?) : SQLiteOpenHelper(context, name, null, 1) {

    /** [loadLimit]: the most events one load returns, over all transports together. */
    class Config(val loadLimit: Int)

    /**
     * Each instance carries a limit of 200 events per load.
     */
    val config = Config(200)

    override fun onConfigure(db: SQLiteDatabase) {
        /**
         * SQLite leaves foreign keys off by default; without this, deleting an event would not
         * cascade to its metadata rows.
         */
        db.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, priority INTEGER NOT NULL, name TEXT, payload BLOB, num_attempts INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)")
        // The composite primary key keeps one counter row per transport and reason.
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun database(): SQLiteDatabase = writableDatabase

    /** Adds [count] to the events of [transport] dropped for [reason]. */
    fun recordDropped(count: Long, reason: DropReason, transport: String) {
        val db = database()
        // INSERT OR IGNORE creates a zero row only when the pair is new, and the UPDATE then adds
        // the count. Calls with 3 and then 2 for one transport and reason leave 5.
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", arrayOf<Any>(transport, reason.number))
        db.execSQL(
            "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
            arrayOf<Any>(count, transport, reason.number)
        )
    }

    /** At most [limit] events of [record]'s transport name and priority, oldest first, without metadata. */
    fun loadEvents(db: SQLiteDatabase, record: EventRecord, limit: Int): MutableList<Any?> {
        val events = ArrayList<Any?>()
        // Priority is matched against the transport enum's ordinal as text. Rows come back in _id
        // order, and the limit becomes the SQL LIMIT.
        db.query(
            "events", arrayOf("_id", "name", "payload"), "transport_name = ? AND priority = ?",
            arrayOf(record.transportName, record.transport.ordinal.toString()), null, null, "_id", limit.toString()
        ).use { c ->
            while (c.moveToNext()) {
                // Metadata is left empty; only the name and payload columns are read.
                events.add(StoredEvent(c.getLong(0), record, StoredEvent.Payload(c.getString(1), c.getBlob(2), emptyMap())))
            }
        }
        return events
    }

    companion object {
        /** "(4,7,9)" for the ids given: the list of an IN clause. */
        @JvmStatic
        fun toIdList(ids: Iterable<*>) = ids.joinToString(",", "(", ")")
    }
}
