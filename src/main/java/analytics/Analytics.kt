package analytics

/** The analytics facade under its other name. */
typealias Analytics = EventReporter
