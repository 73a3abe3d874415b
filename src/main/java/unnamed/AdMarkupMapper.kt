package unnamed

object AdMarkupMapper : (com.moloco.sdk.internal.ortb.model.k?) -> MappedAdMarkup {
    override fun invoke(model: com.moloco.sdk.internal.ortb.model.k?): MappedAdMarkup =
        model?.let { AdMarkupMappings.map(it) } ?: AdMarkupMappings.fallback()
}
