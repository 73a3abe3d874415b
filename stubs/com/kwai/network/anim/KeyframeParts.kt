// Stand-in for the parts of the Kwai ads SDK's animation library that its copied GradientFillContent calls: drawing
// contents and their models, keyframe animations (a value and its progress), the layer that runs them, the gradient
// fill's data, key paths, value callbacks and tracing.
package com.kwai.network.anim

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Trace

interface ContentModel

interface PathContent : ContentModel {
    fun getPath(): Path
}

interface Content {
    fun setContents(contentsBefore: MutableList<ContentModel>, contentsAfter: MutableList<ContentModel>)
    fun getName(): String
    fun getBounds(outBounds: RectF, parentMatrix: Matrix)
    fun draw(canvas: Canvas, parentMatrix: Matrix, parentAlpha: Int)
}

class KeyPath(val keys: List<String>)

fun interface ValueCallback<T> {
    fun getValue(): T?
}

object Property {
    @JvmField
    val COLOR_FILTER = Any()
}

interface KeyPathElement {
    fun getName(): String
    fun resolveKeyPath(keyPath: KeyPath, depth: Int, accumulator: MutableList<KeyPath>, currentPartialKeyPath: KeyPath)
    fun <T> addValueCallback(property: T, callback: ValueCallback<T>?)
}

open class BaseKeyframeAnimation<K, A>(private val value: A?) {
    fun interface AnimationListener {
        fun onValueChanged()
    }

    @JvmField
    var progress = 0f
    @JvmField
    val listeners: MutableList<AnimationListener> = ArrayList()

    fun addUpdateListener(listener: AnimationListener) {
        listeners.add(listener)
    }

    @Suppress("UNCHECKED_CAST")
    open fun getValue(): A = value as A
}

/** An animation whose value a callback gives. */
class SimpleValueCallback<A>(private val callback: ValueCallback<*>) : BaseKeyframeAnimation<A, A>(null) {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(): A = callback.getValue() as A
}

open class AnimationLayer {
    @JvmField
    val animations: MutableList<BaseKeyframeAnimation<*, *>> = ArrayList()

    fun addAnimation(animation: BaseKeyframeAnimation<*, *>) {
        animations.add(animation)
    }
}

class Composition(private val duration: Float) {
    fun getDuration() = duration
}

interface DrawableCallback {
    fun getComposition(): Composition
    fun invalidateSelf()
}

enum class GradientType { Linear, Radial }

class GradientColors(@JvmField val colors: IntArray, @JvmField val positions: FloatArray)

class AnimatableValue<K, A>(private val value: A) {
    fun createAnimation() = BaseKeyframeAnimation<K, A>(value)
}

class GradientFillData(
    val name: String,
    val gradientType: GradientType,
    val fillType: Path.FillType,
    val gradientColor: AnimatableValue<GradientColors, GradientColors>,
    val opacity: AnimatableValue<Int, Int>,
    val startPoint: AnimatableValue<PointF, PointF>,
    val endPoint: AnimatableValue<PointF, PointF>,
)

object TraceUtils {
    @JvmStatic
    fun beginSection(name: String) = Trace.beginSection(name)

    @JvmStatic
    fun endSection(name: String) = Trace.endSection()
}
