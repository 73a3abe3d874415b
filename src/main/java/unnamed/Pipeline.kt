package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Runs a subject through interceptors.
 *
 * @param context context for this pipeline.
 */
public abstract class Pipeline<TSubject : Any, TContext : Any>(
    public val context: TContext
) : CoroutineScope {
    public abstract suspend fun process(initial: TSubject): TSubject

    public abstract suspend fun proceed(): TSubject

    public abstract suspend fun processSubject(subject: TSubject): TSubject
}
