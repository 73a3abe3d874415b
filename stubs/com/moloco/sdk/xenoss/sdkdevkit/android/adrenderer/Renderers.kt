// Stand-in for the Moloco SDK's "xenoss" ad renderer: the load contract of a renderer, the renderer
// settings, and the plain renderer types that the app's factories name.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import unnamed.AdError
import unnamed.TimeoutError

/** A renderer that loads its ad within a time limit ([h]) and tells [a_2] how it went. */
interface a {
    fun h(timeoutMillis: Long, listener: a_2)

    interface a_2 {
        fun a()
        fun a(internalError: AdError)
        fun b(timeoutError: TimeoutError)
    }
}

typealias AdLoad = a

/** A renderer that loads an ad of type [T] or fails with [E]. */
interface b<T, E>

/** A renderer that renders an ad of type [T]. */
interface h<T>

class AdRendererSettings(val skippable: Boolean)
