/*
 * The database arrives typed as Any?, so implementers cast it themselves.
 */
package storage

/** Work run against the event store's database, which is passed to [apply]. */
interface EventStorageCallback {
    fun apply(dbObj: Any?): Any?
}
