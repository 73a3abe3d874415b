/*
 * Gives AppLifecycleInitializer, the holder of the app's context, a second name.
 */
package unnamed

typealias AppContextHolder = AppLifecycleInitializer
