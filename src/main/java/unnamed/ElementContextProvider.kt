package unnamed

import kotlin.coroutines.CoroutineContext

interface ElementContextProvider<S> : StatefulContextElement<S> {
    fun withElement(context: CoroutineContext.Element): CoroutineContext
    fun copyScope(): ElementContextProvider<S>
}
