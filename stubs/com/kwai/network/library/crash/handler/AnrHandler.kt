// Stand-in for the Kwai ads SDK's ANR handler: a handled ANR file is deleted.
package com.kwai.network.library.crash.handler

import java.io.File

object AnrHandler {
    @JvmStatic
    fun handleAnrFile(context: Any?, file: File) {
        file.delete()
    }
}
