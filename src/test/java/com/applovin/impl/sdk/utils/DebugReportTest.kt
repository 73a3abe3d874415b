package com.applovin.impl.sdk.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import unnamed.BridgeHolder
import unnamed.ParamKeys

@RunWith(RobolectricTestRunner::class)
class DebugReportTest {
    private fun reports() = ShadowLog.getLogs().filter { it.msg.contains("\tapp_token:") }

    @Test
    fun turningLoggingOnLogsTheReportOfTheConfigTheAppAndTheDevice() {
        val bridge = BridgeHolder.bridges.first()
        bridge.setValue(ParamKeys.KEY_LOGGING_ENABLED, 0, false, "", null)
        assertTrue(reports().isEmpty())

        bridge.setValue(ParamKeys.KEY_LOGGING_ENABLED, 0, true, "", null)
        bridge.setValue(ParamKeys.KEY_LOGGING_ENABLED, 0, false, "", null)
        val report = reports().single().msg
        val app = RuntimeEnvironment.getApplication()
        // The bundled config's section, the package, and the info lines (their labels are hidden and read "", so each
        // line is the first label's: the app's package and version).
        assertTrue(report.contains("\tapp_token:kingdomadjust01\r\n"))
        assertTrue(report.contains("\t${app.packageName}\r\n"))
        assertEquals(21, Regex("\t ${app.packageName} ").findAll(report).count())
    }
}
