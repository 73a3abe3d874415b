/*
 * Both functions ignore the layer info and always return 0.
 */
package unnamed

import androidx.compose.ui.layout.GraphicLayerInfo

fun defaultLayerValue(layerInfo: GraphicLayerInfo): Long {
    return 0L
}

fun resolveLayerValue(layerInfo: GraphicLayerInfo): Long = defaultLayerValue(layerInfo)
