package unnamed

import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.util.AttributeKey

/**
 * Key under which engine capabilities are stored.
 */
public val capabilitiesKey: AttributeKey<Map<HttpClientEngineCapability<*>, Any>> = ClientConfigAccess.engineCapabilitiesKey()

private val defaultCapabilityTypes: Set<EngineFeature.Companion> = setOf(EngineFeature)
