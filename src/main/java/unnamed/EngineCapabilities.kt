package unnamed

/**
 * Key under which engine capabilities are stored.
 */
public val capabilitiesKey: RegistryKey<Map<EngineCapability<*>, Any>> = ClientConfigAccess.engineCapabilitiesKey()

private val defaultCapabilityTypes: Set<EngineFeature.Companion> = setOf(EngineFeature)
