/*
 * Immutable pairing of a transport name with a Transport. withTransport returns a copy with the
 * same name and a new Transport.
 */
package events

import transport.Transport

/** Where stored events go: a transport name and the priority ([transport]) they are stored with. */
data class EventRecord(val transportName: String, val transport: Transport) {
    fun withTransport(transport: Transport) = EventRecord(transportName, transport)
}
