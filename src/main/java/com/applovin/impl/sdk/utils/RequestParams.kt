/*
 * Holds one ad request: a placement id, a format, a flag, a parameter map, optional attached ad
 * data and an int. Builder creates it, and b() turns it back into a Builder.
 */
package com.applovin.impl.sdk.utils

open class RequestParams(
    private val a: String,
    private val b: AdFormat,
    private var c: Boolean,
    private var d: Map<String, Any>?
) {
    /**
     * Ad data attached with a(AdData); when it is present, PlacementAdLoader loads it directly
     * instead of asking AdLoader.
     */
    private var e: AdData? = null

    private var f: Int = 0

    fun a(e: AdData): RequestParams {
        this.e = e
        return this
    }

    /**
     * Returns the value as text, or an empty string when the map is null, the key is missing or
     * its value is null.
     */
    fun a(s: String): String {
        if (!d.orEmpty().containsKey(s)) {
            return ""
        }
        return d?.get(s)?.toString() ?: ""
    }

    fun a(f: Int) {
        this.f = f
    }

    /**
     * The map is replaced, not merged, so keys found only in this map are lost; a null map in z1
     * keeps the current one.
     */
    open fun a(z1: RequestParams) {
        // 其他字段不覆写，只更新参数表
        d = z1.getParams() ?: d
    }

    /**
     * Clears the flag on this object itself and returns it for chaining.
     */
    fun a(): RequestParams {
        this.c = false
        return this
    }

    /**
     * Attached ad data is not carried over, and the map is copied by Builder.a(map).
     */
    open fun b(): Builder {
        return RequestParams.Builder()
            .a(a)
            .a(b)
            .a(c)
            .a(d)
            .a(f)
    }

    fun getAdData(): AdData? {
        return e
    }

    fun getFormat(): AdFormat {
        return b
    }

    fun getParams(): Map<String, Any>? {
        return d
    }

    fun f(): Int {
        return f
    }

    fun g(): Boolean {
        return c
    }

    fun getPlacementId(): String {
        return a
    }

    override fun toString(): String {
        return o1.a("") + a +
                o1.a("") + b.getValue() +
                o1.a("") + c +
                o1.a("") + d +
                o1.a("") + e +
                o1.a("") + f + ")"
    }

    open class Builder {
        private var a: String = ""
        private var b: AdFormat = AdFormat.mrec()
        private var c: Boolean = false
        private var d = 0
        private var e: Map<String, Any>? = null

        fun a(url: String): Builder {
            this.a = url
            return this
        }

        protected fun b(url: String) {
            this.a = url
        }

        fun a(@FormatParam type: AdFormat): Builder {
            this.b = type
            return this
        }

        protected fun b(): AdFormat {
            return b
        }

        /**
         * The map is copied, so later changes to the caller's map do not reach the built request;
         * a null map leaves the previous one.
         */
        fun a(map: Map<String, Any>?): Builder {
            if (map != null) {
                val result: MutableMap<String, Any> = map.toMutableMap()
                // 键存在时把空值换成空串
                if (result.containsKey(o1.a(""))) {
                    result[o1.a("")] = result[o1.a("")] ?: ""
                }
                this.e = result
            }
            return this
        }

        protected fun b(map: Map<String, Any>?) {
            this.e = map
        }

        fun a(enabled: Boolean): Builder {
            this.c = enabled
            return this
        }

        fun a(priority: Int): Builder {
            this.d = priority
            return this
        }

        protected fun b(type: AdFormat) {
            this.b = type
        }

        protected fun b(enabled: Boolean) {
            this.c = enabled
        }

        protected fun b(priority: Int) {
            this.d = priority
        }

        protected fun c(): Map<String, Any>? {
            return e
        }

        protected fun d(): Int {
            return d
        }

        /**
         * The constructor has no int parameter, so the int is set with a(Int) after construction.
         */
        open fun a(): RequestParams {
            val requestParams = RequestParams(a, b, c, e)
            requestParams.a(d)
            return requestParams
        }

        protected fun e(): Boolean {
            return c
        }

        protected fun f(): String {
            return a
        }
    }
}
