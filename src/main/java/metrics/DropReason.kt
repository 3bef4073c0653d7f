package metrics

/** Why stored events were dropped; [number] is the reason the log_event_dropped table keeps. */
enum class DropReason(val number: Int) { MAX_RETRIES_REACHED(4), INVALID_PAYLOD(5) }
