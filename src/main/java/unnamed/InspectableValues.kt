/*
 * The receiver is ignored, so the results never depend on which InspectableValue is passed. The
 * three top-level functions forward to the extensions, so both call styles give the same answer.
 */
package unnamed

import androidx.compose.ui.platform.InspectableValue
import kotlin.sequences.emptySequence

// Default inspection data: no elements, no name and no value override.
fun InspectableValue.inspectableSequenceFor(): Sequence<Any?> {
    return emptySequence()
}

fun InspectableValue.inspectableNameFor(): String? {
    return null
}

fun InspectableValue.inspectableValueFor(): Any? {
    return null
}

fun inspectableSequence(value: InspectableValue): Sequence<Any?> {
    return value.inspectableSequenceFor()
}

fun inspectableName(value: InspectableValue): String? {
    return value.inspectableNameFor()
}

fun inspectableValue(value: InspectableValue): Any? {
    return value.inspectableValueFor()
}
