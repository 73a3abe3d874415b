/*
 * Checks that StrategyConfig's getters answer from the snapshot held by APConfigManager, fed here
 * through update with a nested JSON object whose single leaf value is 1.
 */
package com.bradetro.sdk.remoteconfig

import com.bradetro.sdk.core.utils.config.APConfigManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StrategyConfigTest {
    @Test
    fun gettersAnswerFromTheSnapshot() {
        // The config's keys are hidden names, which read "" here.
        APConfigManager.getInstance().update(JSONObject("""{"snapshot": {"": {"": {"": 1}}}}"""))
        val config = StrategyConfig.getInstance()
        // The one leaf value 1 feeds every numeric getter, both flags read true, and configString
        // gives it back as the text "1". hasItems still answers false.
        assertEquals(1, config.retryCount)
        assertEquals(1, config.limit)
        assertEquals(1, config.maxRetries)
        assertTrue(config.isEnabled)
        assertTrue(config.isPrimaryOn)
        assertEquals("1", config.configString)
        assertFalse(config.hasItems())
    }
}
