/*
 * Lists the states an ad moves through; only Failure carries data, the AdError describing it.
 */
package unnamed

/**
 * Represents the state of the ad.
 */
sealed class LoadState {
    object Idle: LoadState()
    object Loading: LoadState()
    object Ready: LoadState()
    object Showing: LoadState()
    object Clicked : LoadState()
    class Failure(val error: AdError) : LoadState()

    object Closed : LoadState()

    object Expired : LoadState()
    object Skipped : LoadState()
}
