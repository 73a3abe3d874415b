/*
 * Shows a transparent, untitled dialog with a spinning loader image that cannot be cancelled for
 * the first 3 seconds after each show. The owner registers callbacks and ends the dialog with
 * closeLoaded or closeFailed, which fire the matching callback. A dismissal by any other path,
 * including a cancel once it is allowed, fires the dismissed callback instead and drops the other
 * two. Each callback receives its code from the companion.
 */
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
        // Codes passed to the callbacks: dismissed by the user, closed on a load, closed on a failure
        private val codeDismissed = 0
        /**
         * Each callback receives its own code, 0, 1 or 2, so one function can be registered for
         * several outcomes.
         */
        private val codeLoaded = 1
        private val codeFailed = 2

        fun dismissedCode(): Int = codeDismissed

        fun failedCode(): Int = codeFailed

        fun loadedCode(): Int = codeLoaded
    }

    /**
     * One full turn per second around the image's centre, at constant speed, repeating until
     * cleared.
     */
    private val rotation = RotateAnimation(
        0.0f, 360.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1000L
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
    }

    /**
     * Each callback is nullable; dismiss and the close methods clear some of them to choose which
     * one fires.
     */
    private var onDismissed: ((Int) -> Unit)? = null
    private var onLoaded: ((Int) -> Unit)? = null
    private var onFailed: ((Int) -> Unit)? = null
    private var timer: CountDownTimer? = null
    /**
     * The interval after each show before a touch outside or a back press can cancel the dialog.
     */
    private val cancelDelayMillis: Long = 3000L
    private var loaderImage: ImageView? = null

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

        // The loader is 70 dp square, converted to pixels for this display.
        val loaderSize = DisplayUtils.dpToPx(70f)
        val loaderView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(loaderSize, loaderSize)
            val loaderResourceId = ResourceUtils.resolveId(context, o1.a(""), o1.a(""))
            // A resource id of 0 or less leaves the view without an image; it is still added and
            // animated.
            if (loaderResourceId > 0) {
                setImageResource(loaderResourceId)
            }
        }
        loaderImage = loaderView
        
        relativeLayout.addView(loaderView)
        setContentView(relativeLayout)
        
        // On the first show, show() runs before onCreate has built the view, so loaderImage is
        // still null there and the animation has to start here.
        loaderImage?.startAnimation(rotation)
    }

    override fun show() {
        // Every show makes the dialog non-cancellable again, even if an earlier timer had unlocked
        // it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        loaderImage?.startAnimation(rotation)
        super.show()
        // Cancelling the previous show's timer keeps it from unlocking this show early.
        timer?.cancel()
        // The dialog can only be cancelled once the timer has run out
        timer = object : CountDownTimer(cancelDelayMillis, cancelDelayMillis) {
            override fun onTick(millisUntilFinished: Long) {}

            // Total time and tick interval are both 3000 ms, so onTick does nothing and onFinish
            // unlocks cancelling once, 3 s after show.
            override fun onFinish() {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }
        }.also { it.start() }
    }

    override fun dismiss() {
        loaderImage?.clearAnimation()
        super.dismiss()
        // onDismissed is read before anything is cleared; when the close methods have already
        // nulled it, this dismissal fires nothing.
        val callback = onDismissed
        if (callback != null) {
            // Clearing these means a later closeLoaded or closeFailed fires nothing; for example,
            // a user cancel gives onDismissed(0), and a later closeLoaded only dismisses again.
            onFailed = null
            onLoaded = null
            callback.invoke(codeDismissed)
        }
    }

    fun setOnDismissed(callback: (Int) -> Unit) {
        onDismissed = callback
    }

    fun setOnFailed(callback: (Int) -> Unit) {
        onFailed = callback
    }

    fun setOnLoaded(callback: (Int) -> Unit) {
        onLoaded = callback
    }

    fun closeLoaded() {
        // Clearing onDismissed first keeps dismiss() from reporting a user dismissal, so only
        // onLoaded(1) fires.
        onDismissed = null
        dismiss()
        onLoaded?.invoke(codeLoaded)
    }

    /**
     * Same order as closeLoaded, firing onFailed with 2.
     */
    fun closeFailed() {
        onDismissed = null
        dismiss()
        onFailed?.invoke(codeFailed)
    }
}
