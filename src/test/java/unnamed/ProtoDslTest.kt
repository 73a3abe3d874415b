package unnamed

import com.google.protobuf.ByteString
import com.google.protobuf.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Test

class ProtoDslTest {
    @Test
    fun eachDslBuildsItsMessage() {
        val device = DeviceInfoDsl.create(DeviceInfoProto.DeviceInfo.newBuilder()).apply {
            volume = 0.5
            networkType = 13
            isUsbConnected = true
        }.build()
        assertEquals(device, DeviceInfoProto.DeviceInfo.parseFrom(device.toByteArray()))
        assertEquals(0.5, device.volume, 0.0)
        assertEquals(13, device.networkType)

        val event = EventDsl.create(EventMessage.newBuilder()).apply {
            setEventId(ByteString.copyFromUtf8("e1"))
            setProductId("p1")
            setTimestamp(Timestamp.newBuilder().setSeconds(5).build())
            setTransactionState(TransactionState.TRANSACTION_STATE_PURCHASED)
        }.build()
        assertEquals("e1", event.eventId.toStringUtf8())
        assertEquals(5, event.timestamp.seconds)
        assertEquals(TransactionState.TRANSACTION_STATE_PURCHASED, event.transactionState)

        val error = ErrorInfoDsl.wrapBuilder(ErrorInfo.newBuilder()).apply {
            setErrorType(ErrorType.ERROR_TYPE_NETWORK)
            setMessage("down")
        }.build()
        assertEquals(ErrorType.ERROR_TYPE_NETWORK, error.errorType)
        assertEquals("down", error.message)

        val option = Options.newBuilder().setName("muted").setValue("true").build()
        val options = OptionsDsl.fromBuilder(OptionsProto.newBuilder()).apply { options.addAllOptions(listOf(option, option)) }.build()
        assertEquals(listOf(option, option), options.optionsList)

        val timeouts = TimeoutConfigDsl.create(TimeoutConfig.newBuilder()).apply {
            setConnectTimeoutMs(1_000)
            setOverallTimeoutMs(9_000)
        }.build()
        assertEquals(1_000, timeouts.connectTimeoutMs)
        assertEquals(9_000, timeouts.overallTimeoutMs)
    }
}
