package transport

/** The priority events are stored with; a load takes each priority in turn. */
enum class Transport { DEFAULT, VERY_LOW, HIGHEST }
