/*
 * Defines two mediation callbacks, for a waterfall winner and a shown instance, that both do
 * nothing.
 */
package unnamed

import com.ironsource.qh
import com.ironsource.sl
import com.ironsource.x

fun onWaterfallWinner(adapter: sl?, waterfallInstances: List<x>, winnerInstance: x) {
    // No-op.
}

fun onInstanceShown(adapter: sl?, instance: x, placementName: String, publisherDataHolder: qh) {
    // No-op.
}
