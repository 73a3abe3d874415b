/*
 * Marks a type that exposes a SourceHandle of any type argument.
 */
package unnamed

interface TypedSource {
    val source: SourceHandle<*>
}
