// Stand-in for the Kwai ads SDK's implementation class and its R (its resources are merged into the app's, so its
// ids are the app's).
package com.kwai.network.sdk.impl

class KwaiAdSDKImpl {
    val sdkVersion = "1.2.9"
}

object R {
    object id {
        @JvmField
        val kwai_network_status_bar_translucent_view = defpackage.R.id.kwai_network_status_bar_translucent_view
    }
}
