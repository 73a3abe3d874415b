/*
 * Maps an optional model to AggregatedOptions, using the fallback result when it is null.
 */
package unnamed

object AdMarkupMapper : (com.moloco.sdk.internal.ortb.model.k?) -> AggregatedOptions {
    override fun invoke(model: com.moloco.sdk.internal.ortb.model.k?): AggregatedOptions =
        model?.let { AdMarkupMappings.map(it) } ?: AdMarkupMappings.fallback()
}
