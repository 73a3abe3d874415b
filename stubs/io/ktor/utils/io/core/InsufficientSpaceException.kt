// Stand-in for Ktor 1's io exception that the copied buffer write (unnamed/ByteBufferWriteKt.kt) throws; Ktor 3's
// kotlinx-io based ktor-io has no such class.
package io.ktor.utils.io.core

class InsufficientSpaceException(name: String, size: Int, availableSpace: Int) :
    Exception("Not enough free space to write $name of $size bytes, available $availableSpace bytes.")
