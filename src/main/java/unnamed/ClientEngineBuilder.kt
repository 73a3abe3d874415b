package unnamed

import kotlinx.coroutines.Job as CoroutineJob
import unnamed.httpClientOf as NetworkClient

public object ClientEngineBuilder {
    @JvmStatic
    fun <T : EngineConfig> createClient(engineFactory: EngineFactory<out T>, block: (ClientConfig<T>.() -> Unit)): NetworkClient {
        val clientConfig = ClientConfig<T>().also(block)
        val engine = engineFactory.create(clientConfig.engineConfig())

        val client = NetworkClient(engine, clientConfig, true)
        val clientJob = client.coroutineContext[CoroutineJob.Key]!!

        // The engine is closed once the client's job has completed.
        clientJob.invokeOnCompletion { engine.close() }

        return client
    }
}
