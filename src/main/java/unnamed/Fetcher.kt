package unnamed

/**
 * Loads the data behind a [SourceResult].
 */
interface Fetcher {

    suspend fun fetch(): FetchResult?

    /**
     * A factory that can create [Fetcher] instances.
     */
    fun interface Factory {

        /**
         * Create a new [Fetcher] instance, or return null.
         */
        fun create(
            result: SourceResult,
            options: RequestOptions,
            imageLoader: AdClient
        ): Fetcher?
    }
}
