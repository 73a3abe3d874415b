package com.applovin.impl.sdk.utils

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import unnamed.DisplayUtils
import unnamed.ResourceUtils

class LoadingDialog(context: Context) : Dialog(context) {

    companion object {
        // Codes passed to the callbacks: i on dismiss, j from e(), k from d()
        private val i = 0
        private val j = 1
        private val k = 2

        fun a(): Int = i

        fun b(): Int = k

        fun c(): Int = j
    }

    private val g = RotateAnimation(
        0.0f, 360.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1000L
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
    }

    private var d: ((Int) -> Unit)? = null
    private var b: ((Int) -> Unit)? = null
    private var c: ((Int) -> Unit)? = null
    private var e: CountDownTimer? = null
    private val a: Long = 3000L
    private var f: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        
        val relativeLayout = RelativeLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
        }

        val loaderSize = DisplayUtils.dpToPx(70f)
        val loaderView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(loaderSize, loaderSize)
            val loaderResourceId = ResourceUtils.resolveId(context, o1.a(""), o1.a(""))
            if (loaderResourceId > 0) {
                setImageResource(loaderResourceId)
            }
        }
        f = loaderView
        
        relativeLayout.addView(loaderView)
        setContentView(relativeLayout)
        
        f?.startAnimation(g)
    }

    override fun show() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        f?.startAnimation(g)
        super.show()
        e?.cancel()
        // The dialog can only be cancelled once the timer has run out
        e = object : CountDownTimer(a, a) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }
        }.also { it.start() }
    }

    override fun dismiss() {
        f?.clearAnimation()
        super.dismiss()
        val callback = d
        if (callback != null) {
            c = null
            b = null
            callback.invoke(i)
        }
    }

    fun a(callback: (Int) -> Unit) {
        d = callback
    }

    fun b(callback: (Int) -> Unit) {
        c = callback
    }

    fun c(callback: (Int) -> Unit) {
        b = callback
    }

    fun e() {
        d = null
        dismiss()
        b?.invoke(j)
    }

    fun d() {
        d = null
        dismiss()
        c?.invoke(k)
    }
}
