/*
 * A single-method interface; each implementor decides what finish does.
 */
package app.dispatch

/** Something that is finished before the work that follows it runs. */
interface BaseRunnable {
    fun finish()
}
