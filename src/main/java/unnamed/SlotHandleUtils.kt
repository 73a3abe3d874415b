/*
 * Placeholder extensions: getSlotIndex always returns 0 and setSlotState ignores both arguments.
 */
package unnamed

import androidx.compose.ui.layout.SubcomposeLayoutState

fun SubcomposeLayoutState.PrecomposedSlotHandle.getSlotIndex(): Int = 0

fun SubcomposeLayoutState.PrecomposedSlotHandle.setSlotState(slotState: Int, timestamp: Long) {
}
