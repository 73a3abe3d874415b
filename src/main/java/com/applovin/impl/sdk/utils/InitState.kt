/*
 * Wraps an integer start state, with four shared instances from the companion factories. equals is
 * not overridden, so an InitState built with the constructor never equals a factory instance even
 * when the codes match. Compare getCode() values, or use only the factories and compare by
 * reference.
 */
package com.applovin.impl.sdk.utils

class InitState(private val code: Int) {
    fun getCode(): Int {
        return code
    }

    companion object {
        private val notStartedState = InitState(0)

        private val failedState: InitState = InitState(-1)

        private val loadingState: InitState = InitState(1)

        private val successState: InitState = InitState(2)

        // The start's states: failed (-1), starting (1), started (2) and not yet started (0).
        @JvmStatic
        fun failed(): InitState {
            return failedState
        }

        @JvmStatic
        fun success(): InitState {
            return successState
        }

        @JvmStatic
        fun loading(): InitState {
            return loadingState
        }

        @JvmStatic
        fun notStarted(): InitState {
            return notStartedState
        }
    }
}
