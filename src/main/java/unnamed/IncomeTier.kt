/*
 * Sorts an integer income into ten tiers with ids 0 to 9, whose ranges together cover every Int
 * value without overlap.
 */
package unnamed

import kotlin.ranges.IntRange

internal enum class IncomeTier(val id: Int, val range: IntRange) {
    UNDER_10K(0, Int.MIN_VALUE..10_000),
    FROM_10K_TO_30K(1, 10_001..30_000),
    FROM_30K_TO_50K(2, 30_001..50_000),
    FROM_50K_TO_70K(3, 50_001..70_000),
    FROM_70K_TO_100K(4, 70_001..100_000),
    FROM_100K_TO_200K(5, 100_001..200_000),
    FROM_200K_TO_300K(6, 200_001..300_000),
    FROM_300K_TO_500K(7, 300_001..500_000),
    FROM_500K_TO_700K(8, 500_001..700_000),
    OVER_700K(9, 700_001..Int.MAX_VALUE);

    companion object {
        internal fun fromIncome(income: Int): IncomeTier {
            // The first tier whose range holds the value wins: 30000 gives FROM_10K_TO_30K and
            // 30001 gives FROM_30K_TO_50K. The ranges leave no gaps, so the fallback is not
            // reached.
            return entries.find { income in it.range } ?: UNDER_10K
        }
    }
}
