/*
 * One no-argument callback with no result; implementers put their follow-up work in onTrigger.
 */
package listener

/** Told when the effect it was given to has run. */
interface Runnable_Listener {
    fun onTrigger()
}
