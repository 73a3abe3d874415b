package com.applovin.impl.sdk.utils

class InitState(private val a: Int) {
    fun e(): Int {
        return a
    }

    companion object {
        private val c = InitState(0)

        private val d: InitState = InitState(-1)

        private val e: InitState = InitState(1)

        private val f: InitState = InitState(2)

        @JvmStatic
        fun a(): InitState {
            return d
        }

        @JvmStatic
        fun b(): InitState {
            return f
        }

        @JvmStatic
        fun c(): InitState {
            return e
        }

        @JvmStatic
        fun d(): InitState {
            return c
        }

        // The readable layer's names: failed (-1), starting (1) and started (2).
        val minusOne: InitState get() = d
        val one: InitState get() = e
        val two: InitState get() = f

        // The named layer's names of the start's states.
        fun failed() = a()
        fun success() = b()
        fun loading() = c()
    }
}
