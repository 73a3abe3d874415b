package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

//
// Density conversions
//

/**
 * Transform a dimension in [Sp] to pixel dimension in [Float] [Px]
 *
 * @see Density.toPx for converting [Dp] to [Px]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.spToPx(sp: TextUnit): Float {
    check(sp.type == TextUnitType.Sp) { "Only Sp can convert to Px" }

    return sp.value * fontScale * density
}

/**
 * Transform a dimension in [Sp] to rounded pixel dimension in [Px]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.spToIntPx(sp: TextUnit): Int {
    return sp.toPx().roundToInt()
}

/**
 * Transform a dimension in [Dp] to pixels in [Float] [Px]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.dpToPx(dp: Dp): Float {
    return dp.value * density
}

/**
 * Transform a dimension in [Dp] to rounded pixels in [Px]; an infinite value gives [Int.MAX_VALUE]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.dpToRoundedPx(dp: Dp): Int {
    val px = dp.toPx()
    return if (px.isInfinite()) Int.MAX_VALUE else px.roundToInt()
}

/**
 * Transform a rectangular dimension in [DpRect] to pixels in [Rect]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.dpRectToRect(dpRect: DpRect): Rect {
    return with(dpRect) {
        Rect(
            left = left.toPx(),
            top = top.toPx(),
            right = right.toPx(),
            bottom = bottom.toPx()
        )
    }
}

/**
 * Transform a dimension in [Px] [Float] to [Dp]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.pxToDp(px: Float): Dp {
    return (px / density).dp
}

/**
 * Transform a dimension in [Px] [Integer] to [Dp]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.intPxToDp(px: Int): Dp {
    return (px / density).dp
}

/**
 * Transform a dimension in [Sp] to [Dp]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.spToDp(sp: TextUnit): Dp {
    check(sp.type == TextUnitType.Sp) { "Only Sp can convert to Px" }

    return (sp.value * fontScale).dp
}

/**
 * Transform a size in [Size] to [DpSize]
 * If the received [Size] is [Size.Unspecified], it will be transformed into [DpSize.Unspecified]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.sizeToDpSize(size: Size): DpSize =
    if (size != Size.Unspecified) {
        DpSize(size.width.toDp(), size.height.toDp())
    } else {
        DpSize.Unspecified
    }

/**
 * Transform a size in [DpSize] to [Size]
 * If the received [DpSize] is [DpSize.Unspecified], it will be transformed into [Size.Unspecified]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.dpSizeToSize(dpSize: DpSize): Size =
    if (dpSize != DpSize.Unspecified) {
        Size(dpSize.width.toPx(), dpSize.height.toPx())
    } else {
        Size.Unspecified
    }

/**
 * Transform a size in [Dp] to [Sp]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.dpToSp(dp: Dp): TextUnit {
    return (dp.value / fontScale).sp
}

/**
 * Transform a size in [Px] to [Sp]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.pxToSp(px: Float): TextUnit {
    return (px / (fontScale * density)).sp
}

/**
 * Transform a size in [Px] [Integer] to [Sp]
 */
@Stable
@Suppress("NOTHING_TO_INLINE")
fun Density.intPxToSp(px: Int): TextUnit {
    return (px / (fontScale * density)).sp
}

/**
 * Transform a dimension in [Sp] to rounded pixel dimension in [Px]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertSpToIntPx(sp: TextUnit): Int {
    return spToIntPx(sp)
}

/**
 * Transform a dimension in [Dp] to rounded pixel dimension in [Px]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertDpToIntPx(dp: Dp): Int {
    return dpToRoundedPx(dp)
}

/**
 * Transform a dimension in [Sp] to [Dp]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertSpToDp(sp: TextUnit): Dp {
    return spToDp(sp)
}

/**
 * Transform a dimension in [Px] [Float] to [Dp]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertPxToDp(px: Float): Dp {
    return pxToDp(px)
}

/**
 * Transform a dimension in [Px] [Integer] to [Dp]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertIntPxToDp(px: Int): Dp {
    return intPxToDp(px)
}

/**
 * Transform a size in [Size] to [DpSize]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertPxSizeToDpSize(size: Size): DpSize {
    return sizeToDpSize(size)
}

/**
 * Transform a dimension in [Sp] to pixel dimension in [Float] [Px]
 *
 * @see Density.toPx for converting [Dp] to [Px]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertSpToPx(sp: TextUnit): Float {
    return spToPx(sp)
}

/**
 * Transform a dimension in [Dp] to pixels in [Float] [Px]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertDpToPx(dp: Dp): Float {
    return dpToPx(dp)
}

/**
 * Transform a rectangular dimension in [DpRect] to pixels in [Rect]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertDpRectToRect(dpRect: DpRect): Rect {
    return dpRectToRect(dpRect)
}

/**
 * Transform a size in [DpSize] to [Size]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertDpSizeToSize(dpSize: DpSize): Size {
    return dpSizeToSize(dpSize)
}

/**
 * Transform a size in [Dp] to [Sp]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertDpToSp(dp: Dp): TextUnit {
    return dpToSp(dp)
}

/**
 * Transform a size in [Px] to [Sp]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertPxToSp(px: Float): TextUnit {
    return pxToSp(px)
}

/**
 * Transform a size in [Px] [Integer] to [Sp]
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Density.convertIntPxToSp(px: Int): TextUnit {
    return intPxToSp(px)
}
