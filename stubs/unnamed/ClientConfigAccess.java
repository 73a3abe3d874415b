// Stand-in for HttpClientConfig's engineConfig, internal in Ktor 3 and with no public getter: Java reads it through
// the accessor that Kotlin compiles it to (see unnamed/KtorInternals.kt).
package unnamed;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.engine.HttpClientEngineConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ClientConfigAccess {
    private ClientConfigAccess() {
    }

    static <T extends HttpClientEngineConfig> Function1<T, Unit> engineConfig(HttpClientConfig<T> config) {
        return config.getEngineConfig$ktor_client_core();
    }
}
