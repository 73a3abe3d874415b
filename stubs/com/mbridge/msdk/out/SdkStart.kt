// Stand-in for the Mintegral SDK's entry and its start listener (see com.mbridge.msdk.MBridgeSDK).
package com.mbridge.msdk.out

import com.mbridge.msdk.MBridgeSDK

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk
}

interface SDKInitStatusListener {
    fun onInitSuccess()
    fun onInitFail(errorMsg: String)
}
