/*
 * Keeps one shared coroutine scope built on a background context, and builds AdCapRemaining
 * instances, exposed as AdCapSource, for a placement with optional daily and hourly caps.
 */
package unnamed

object AdCapFactory {
    private val defaultScope = AdCapScopes.scopeOf(DefaultContexts.background())

    val scope get() = defaultScope

    fun createAdCapRepository(
        placementId: String,
        dailyCap: Int?,
        hourlyCap: Int?,
        adCapDao: com.moloco.sdk.internal.db.a = com.moloco.sdk.internal.db.b.a().b(),
    ): AdCapSource {
        return AdCapRemaining(
            placementId = placementId,
            dailyCap = dailyCap,
            hourlyCap = hourlyCap,
            adCapDao = adCapDao,
        )
    }
}
