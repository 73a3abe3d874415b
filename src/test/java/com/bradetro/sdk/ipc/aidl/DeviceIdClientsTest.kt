/*
 * Checks that three binder interfaces served by DeviceIdService hand out one device id along with
 * the device's facts. The bind helper registers the service's own onBind binder with Robolectric's
 * shadow application for the intent. It then binds and drains the main looper, so the connection
 * callback has fired before the helper returns. Each check wraps that binder in a client interface
 * through its asInterface. The token read from the device interface is the reference value that
 * the info and status interfaces must echo.
 */
package com.bradetro.sdk.ipc.aidl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.Looper
import deviceid.DeviceIdService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DeviceIdClientsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created once per test instance through Robolectric's service controller, so every bind below
     * reaches this same service object.
     */
    private val service = Robolectric.buildService(DeviceIdService::class.java).create().get()

    /** Binds to the stand-in service as the other app's service is bound to, and hands back the binder it answers with. */
    private fun bind(action: String): IBinder {
        val component = ComponentName(app, DeviceIdService::class.java)
        val intent = Intent(action).setComponent(component)
        // Without this registration the shadow application has no binder to deliver for the
        // intent, and onServiceConnected never runs.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
        var bound: IBinder? = null
        app.bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) { bound = binder }
            override fun onServiceDisconnected(name: ComponentName) {}
        }, Context.BIND_AUTO_CREATE)
        // bindService delivers onServiceConnected through the main looper. Idling it sets bound
        // before the !! below, which throws if no connection arrived.
        shadowOf(Looper.getMainLooper()).idle()
        return bound!!
    }

    @Test
    fun clientsReadTheDeviceIdAndItsFactsOverBinder() {
        val device = IDeviceService.DeviceServiceStub.asInterface(bind(DeviceIdService.DEVICE))
        val id = device.token
        assertNotNull(id)
        assertEquals(Build.VERSION.RELEASE, device.version)
        assertEquals(Locale.getDefault().country, device.region)
        assertEquals(Build.SERIAL, device.serial)

        // The info interface calls its value name, yet it must equal the device token read above.
        assertEquals(id, IInfoService.Stub.asInterface(bind(DeviceIdService.INFO)).name)
        val status = IStatusService.Stub.asInterface(bind(DeviceIdService.STATUS))
        assertEquals(id, status.token)
        assertEquals(Build.VERSION.RELEASE, status.version)
    }
}
