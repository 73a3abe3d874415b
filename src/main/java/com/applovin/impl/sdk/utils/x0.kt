package com.applovin.impl.sdk.utils

class x0(private val a: Int) {
    fun e(): Int {
        return a
    }

    companion object {
        private val c = x0(0)

        private val d: x0 = x0(-1)

        private val e: x0 = x0(1)

        private val f: x0 = x0(2)

        @JvmStatic
        fun a(): x0 {
            return d
        }

        @JvmStatic
        fun b(): x0 {
            return f
        }

        @JvmStatic
        fun c(): x0 {
            return e
        }

        @JvmStatic
        fun d(): x0 {
            return c
        }

        // The readable layer's names: failed (-1), starting (1) and started (2).
        val minusOne: x0 get() = d
        val one: x0 get() = e
        val two: x0 get() = f

        // The named layer's names of the start's states.
        fun failed() = a()
        fun success() = b()
        fun loading() = c()
    }
}
