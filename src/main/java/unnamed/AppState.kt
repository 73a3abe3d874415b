package unnamed

typealias AppState = ActivityTracker
