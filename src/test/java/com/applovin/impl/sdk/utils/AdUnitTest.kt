/*
 * Checks that a unit parsed by AdData.parse becomes, through createAd, an AdInstance that carries
 * the config's values, holds the very request object as its context, and takes its placement and
 * format from that request.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdUnitTest {
    // Every hidden key reads "", so the config's one key "" holds the meta object, the config and each value.
    @Test
    fun anAdUnitFromConfigBecomesTheInstanceThatIsLoaded() {
        val unit = AdData.parse(JSONObject().put("", JSONObject().put("", 1)))
        val request = RequestParams.Builder().a("placement-1").a(AdFormat.rewarded()).a(true).a()

        val instance = unit.createAd(request)

        // The single config value 1 reads as the string "1" for url and zoneId and as the int 1
        // for type.
        assertEquals("1", instance.url)
        assertEquals("1", instance.config.zoneId)
        assertEquals(1, instance.config.type)
        assertTrue(instance.config.isActive())
        assertSame(request, instance.adContext)
        assertEquals("placement-1", instance.E())
        assertEquals(AdFormat.rewarded(), instance.q())
        // The parsed unit keeps its source JSON, so its toString equals the input's.
        assertEquals(unit.toString(), JSONObject().put("", JSONObject().put("", 1)).toString())
    }
}
