package storage

/** One row of the event_metadata table. */
data class EventMetadata(val name: String?, val value: String?)
