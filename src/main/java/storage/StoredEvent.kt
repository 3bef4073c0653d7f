/*
 * Payload and Builder convert both ways: toBuilder copies a payload into a builder, and build
 * turns the builder back into a payload.
 */
package storage

import events.EventRecord

/** One loaded row of the events table: its id, where it goes ([context]) and the event itself. */
class StoredEvent(val id: Long, val context: EventRecord, val event: Payload) {

    /** The event's name, payload and metadata. */
    class Payload(val name: String?, val payload: ByteArray?, val metadata: Map<String?, String?>) {
        /**
         * A fresh LinkedHashMap copy, so builder edits leave this payload's map alone.
         */
        fun toBuilder() = Builder(name, payload, LinkedHashMap(metadata))
    }

    class Builder(val name: String?, val payload: ByteArray?, val metadata: MutableMap<String?, String?>) {
        /**
         * A repeated name replaces its earlier value.
         */
        fun addMetadata(name: String?, value: String?) = apply { metadata[name] = value }

        fun build() = Payload(name, payload, metadata)
    }
}
