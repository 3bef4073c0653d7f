package scheduling

/** What the upload scheduler works on: the event store and the store that counts dropped events. */
class EventMetadataStore(val storage: Any?, val counterStore: Any?)
