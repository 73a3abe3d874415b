/*
 * Each call returns a new instance, and only b() passes on the w3 given to the constructor.
 */
package com.kwai.network.a

import android.content.Context

class b4(private val a: w3?) : kn {
    override fun a(): vk {
        return h5()
    }

    override fun a(context: Context): xk {
        return j5(context)
    }

    override fun b(): uk {
        return c4(a)
    }

    override fun c(): wk {
        return i5()
    }
}
