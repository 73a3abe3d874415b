// Stand-in for the ad SDK's service types that its copied error-reporting service names: the time provider and the
// error reporter, as types alone.
package unnamed

interface TimeProvider

interface ErrorReporter
