/*
 * Gives Composer one change check per primitive type, each forwarding to the changed overload for
 * that type, followed by empty functions that carry only the compiler or internal API annotations.
 */
package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

@ComposeCompilerApi
fun Composer.changedByte(value: Byte): Boolean {
    // Overload resolution picks Composer.changed(Byte), so the value is compared as a primitive
    // with what this slot stored last time, returning true when it differs.
    return this.changed(value)
}

@ComposeCompilerApi
fun Composer.changedChar(value: Char): Boolean {
    return this.changed(value)
}

@ComposeCompilerApi
fun Composer.changedDouble(value: Double): Boolean {
    return this.changed(value)
}

@ComposeCompilerApi
fun Composer.changedFloat(value: Float): Boolean {
    return this.changed(value)
}

@ComposeCompilerApi
fun Composer.changedInt(value: Int): Boolean {
    return this.changed(value)
}

@ComposeCompilerApi
fun Composer.changedLong(value: Long): Boolean {
    return this.changed(value)
}

@ComposeCompilerApi
fun Composer.changedShort(value: Short): Boolean {
    return this.changed(value)
}

@ComposeCompilerApi
fun Composer.changedBoolean(value: Boolean): Boolean {
    // Boolean uses its own changed overload too, the same way as the numeric versions above.
    return this.changed(value)
}

// No-op functions
@ComposeCompilerApi
fun firstCompilerApiNoOp() {}

@InternalComposeApi
fun firstInternalApiNoOp() {}

@InternalComposeApi
fun secondInternalApiNoOp() {}

@ComposeCompilerApi
fun secondCompilerApiNoOp() {}

@ComposeCompilerApi
fun thirdCompilerApiNoOp() {}

@InternalComposeApi
fun thirdInternalApiNoOp() {}

@ComposeCompilerApi
fun fourthCompilerApiNoOp() {}

@ComposeCompilerApi
fun fifthCompilerApiNoOp() {}
