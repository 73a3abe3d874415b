/*
 * Forwards to PathMeasure.getSegment and replaces startWithMoveTo with true when the mask marks it
 * as defaulted; a non-null marker is rejected.
 */
package unnamed

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

/**
 * Calls [PathMeasure.getSegment], using `true` for `startWithMoveTo` when bit 8 of [mask] is set.
 */
fun getSegmentWithDefaults(
    measure: PathMeasure,
    startDistance: Float,
    stopDistance: Float,
    path: Path,
    startWithMoveTo: Boolean,
    mask: Int,
    marker: Any?
): Boolean {
    if (marker != null) {
        throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSegment")
    }
    // For example, mask 8 gives true whatever the caller passed, while mask 0 keeps the caller's
    // startWithMoveTo.
    return measure.getSegment(startDistance, stopDistance, path, if (mask and 8 != 0) true else startWithMoveTo)
}
