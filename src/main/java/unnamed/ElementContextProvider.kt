/*
 * Thread context element that can merge in another element and copy itself.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

interface ElementContextProvider<S> : ThreadContextElement<S> {
    fun withElement(context: CoroutineContext.Element): CoroutineContext
    fun copyScope(): ElementContextProvider<S>
}
