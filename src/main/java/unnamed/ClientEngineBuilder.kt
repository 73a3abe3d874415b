/*
 * Builds a Ktor HttpClient from an engine factory and a config block, and ties the engine's
 * lifetime to the client's job so the engine closes when the client completes.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import kotlinx.coroutines.Job

public object ClientEngineBuilder {
    @JvmStatic
    fun <T : HttpClientEngineConfig> createClient(engineFactory: HttpClientEngineFactory<out T>, block: (HttpClientConfig<T>.() -> Unit)): HttpClient {
        val clientConfig = HttpClientConfig<T>().also(block)
        val engine = engineFactory.create(clientConfig.engineConfig())

        val client = httpClientOf(engine, clientConfig, true)
        // The client's coroutine context must hold a Job, or the !! throws before the close hook
        // is attached.
        val clientJob = client.coroutineContext[Job.Key]!!

        // The engine is closed once the client's job has completed.
        clientJob.invokeOnCompletion { engine.close() }

        return client
    }
}
