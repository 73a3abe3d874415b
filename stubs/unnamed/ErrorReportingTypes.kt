// Stand-in for the ad SDK's service types that its copied error-reporting service names: the time provider and the
// error reporter, as types alone; and the engine feature that the copied engine capabilities name.
package unnamed

interface TimeProvider

interface ErrorReporter

/** Stand-in for the Ktor 2 timeout plugin whose companion the copied engine capabilities list, as a type alone. */
class EngineFeature {
    companion object
}
