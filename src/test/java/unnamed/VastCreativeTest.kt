package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class VastCreativeTest {
    @Test
    fun detectorTellsCreativeTypesApartAndVastModelsHoldTheirParts() {
        assertEquals(CreativeType.VAST, CreativeTypeDetector.getCreativeType("<?xml?><vast version=\"4.0\"></VAST>"))
        assertEquals(CreativeType.MRAID, CreativeTypeDetector.getCreativeType("<script src=\"MRAID.js\"></script>"))
        assertEquals(CreativeType.STATIC, CreativeTypeDetector.getCreativeType("<img src=\"a.png\">"))

        val creative = Creative("c1", 1, "ad-9", "VPAID", LinearCreative("http://localhost/v.mp4", 15_000L))
        assertEquals(Creative("c1", 1, "ad-9", "VPAID", LinearCreative("http://localhost/v.mp4", 15_000L)), creative)
        assertEquals(
            "Creative(id=c1, sequence=1, adId=ad-9, apiFramework=VPAID, child=LinearCreative(mediaFileUrl=http://localhost/v.mp4, durationMillis=15000))",
            creative.toString()
        )
        val impression = Impression("i1", "http://localhost/imp")
        val ad = VastAd(AdSource("s1"), "title", "ad-9", "system", null, listOf(impression), listOf("http://localhost/err"), listOf(creative))
        assertEquals(listOf(creative), ad.creatives)
        assertEquals(listOf(impression), ad.impressions)
        val response = VastAdResponse("http://localhost/tag", true, null, ad.impressions, ad.errorUrls, ad.creatives)
        assertEquals(ad.errorUrls, response.errorUrls)
    }
}
