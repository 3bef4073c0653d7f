/*
 * Implementers return any value, or null, typed as Any?.
 */
package sync

/** Work run while a lock is held; its result is handed back. */
interface TaskCallback {
    fun execute(): Any?
}
