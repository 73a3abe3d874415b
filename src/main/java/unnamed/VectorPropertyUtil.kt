package unnamed

import androidx.compose.ui.graphics.vector.VectorConfig
import androidx.compose.ui.graphics.vector.VectorProperty

object VectorPropertyUtil {
    // Ignores the config and property and hands back the given value unchanged.
    @JvmStatic
    fun applyProperty(config: VectorConfig?, property: VectorProperty<*>, value: Any?): Any? {
        return value
    }

    @JvmStatic
    fun applyPropertyValue(
        config: VectorConfig?,
        property: VectorProperty<*>,
        value: Any?
    ): Any? {
        return applyProperty(config, property, value)
    }
}
