/*
 * Labelled lower and upper bounds; only the upper bound is readable outside.
 */
package unnamed

class GeoBox(
    private val label: String,
    private val lowerBound: Double,
    private val upperBound: Double
) {

    fun getUpperBound(): Double {
        return this.upperBound
    }
}
