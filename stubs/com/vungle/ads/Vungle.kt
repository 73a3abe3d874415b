// Stand-in for the Vungle SDK's public types that the app names: its error and its ad size.
package com.vungle.ads

class VungleError(val code: Int, message: String) : Exception(message)

class VungleAdSize(val width: Int, val height: Int)
