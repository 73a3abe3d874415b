// Stand-in for the Moloco SDK's R class: its resources are merged into the app's, so its ids are the app's.
package com.moloco.sdk

object R {
    object bool {
        val isTablet = defpackage.R.bool.isTablet
    }
}
