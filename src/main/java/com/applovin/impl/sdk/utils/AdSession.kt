/*
 * Extends RequestParams with an optional container view (g) and an int (h, -1 when unset), which
 * the readable names container, index and getLayoutStyle expose. Values travel through the nested
 * Builder, and b() seeds a builder with the current values so that an equal session can be built
 * from it.
 */
package com.applovin.impl.sdk.utils

import android.view.ViewGroup

class AdSession private constructor(url: String, type: AdFormat, isEnabled: Boolean, params: Map<String, Any>?) :
    RequestParams(url, type, isEnabled, params) {

    private var g: ViewGroup? = null
    private var h: Int = -1

    override fun b(): RequestParams.Builder {
        return AdSession.Builder()
            .a(g)
            .c(h)
            .a(getPlacementId())
            .a(getFormat())
            .a(g())
            .a(getParams())
    }

    /**
     * Merging takes the other session's container only when it is non-null and its int only when
     * it is above zero, so an incoming -1 or 0 keeps this session's value.
     */
    override fun a(other: RequestParams) {
        super.a(other)
        if (other !is AdSession) return
        if (other.g != null) {
            g = other.g
        }
        if (other.h > 0) {
            h = other.h
        }
    }

    fun i(): ViewGroup? {
        return g
    }

    fun j(): Int {
        return h
    }

    // The readable layer's names (AdSession): the ad's container and its layout.
    @get:JvmName("containerValue")
    val container: ViewGroup? get() = i()

    fun getContainer() = i()
    val index: Int get() = j()
    fun getLayoutStyle() = j()

    override fun toString(): String {
        return o1.a("") + g + o1.a("") + h + o1.a("") + super.toString()
    }

    class Builder : RequestParams.Builder() {
        private var f: ViewGroup? = null
        private var g: Int = -1

        /**
         * The container is copied only when set, but the int is always copied, -1 included.
         */
        override fun a(): RequestParams {
            val adRequest = AdSession(f(), b(), e(), c())
            f?.let {
                adRequest.g = it
            }
            adRequest.h = g
            return adRequest
        }

        // A null container keeps the one already set
        fun a(container: ViewGroup?) = apply {
            container?.let { this.f = it }
        }

        protected fun b(container: ViewGroup?) {
            this.f = container
        }

        fun c(slotIndex: Int) = apply {
            this.g = slotIndex
        }

        protected fun d(slotIndex: Int) {
            this.g = slotIndex
        }

        protected fun g() = f

        protected fun h() = g
    }
}
