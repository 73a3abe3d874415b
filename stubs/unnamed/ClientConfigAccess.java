// Stand-in for HttpClientConfig's engineConfig and the engine-capabilities key, internal in Ktor 3 and with no
// public getter: Java reads them through the accessors that Kotlin compiles them to (see unnamed/KtorInternals.kt,
// unnamed/EngineCapabilities.kt).
package unnamed;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.engine.HttpClientEngineCapability;
import io.ktor.client.engine.HttpClientEngineCapabilityKt;
import io.ktor.client.engine.HttpClientEngineConfig;
import io.ktor.util.AttributeKey;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ClientConfigAccess {
    private ClientConfigAccess() {
    }

    static <T extends HttpClientEngineConfig> Function1<T, Unit> engineConfig(HttpClientConfig<T> config) {
        return config.getEngineConfig$ktor_client_core();
    }

    static AttributeKey<Map<HttpClientEngineCapability<?>, Object>> engineCapabilitiesKey() {
        return HttpClientEngineCapabilityKt.getENGINE_CAPABILITIES_KEY();
    }
}
