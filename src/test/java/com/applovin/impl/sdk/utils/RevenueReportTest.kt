/*
 * Checks that each reported bid result is passed on as ad revenue to Adjust, logged to Firebase
 * and written to the log with its bundle. It also checks that a milestone event carrying a count
 * is tracked within the first week after install. The install time is set to now and the stored
 * count is cleared before the analytics manager starts, so counting begins at zero.
 */
package com.applovin.impl.sdk.utils

import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.AdjustTracker
import unnamed.PackageKeyHasher

@RunWith(RobolectricTestRunner::class)
class RevenueReportTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every report carries the same revenue of 0.02 and the same unit, network and placement, so
     * any tracked revenue can be checked against them.
     */
    private fun report(format: AdFormat) = AnalyticsManager.report(BidResult("id", "unit-1", "network-1", format, 0.02, 20.0, "placement-1"))

    @Test
    fun revenueReachesFirebaseAdjustAndTheBundleStoreWithMilestonesInTheFirstWeek() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis()
        AdjustTracker.init(app)
        // The count is kept under a hidden key, which the other parts' hidden keys share here: start it at 0.
        app.getSharedPreferences(PackageKeyHasher.getHashedKey(""), 0).edit().clear().commit()
        AnalyticsManager.initialize(app)
        val adRevenues = Adjust.trackedAdRevenues.size
        // Both counts are taken before reporting, so only what this test adds is measured.
        val milestones = Adjust.trackedEvents.count { it.eventToken == "milestone01" }

        // After five reports, one of them native, no milestone has been added. After the sixth, a
        // rewarded report, the latest milestone's last partner parameter is "5".
        repeat(4) { report(AdFormat.interstitial()) }
        report(AdFormat.nativeAd())
        assertEquals(milestones, Adjust.trackedEvents.count { it.eventToken == "milestone01" })
        report(AdFormat.rewarded())

        val revenue = Adjust.trackedAdRevenues.last()
        // Six reports add six tracked revenues, the native one included.
        assertEquals(adRevenues + 6, Adjust.trackedAdRevenues.size)
        assertEquals(0.02, revenue.revenue!!, 0.0)
        assertEquals("unit-1", revenue.adRevenueUnit)
        assertEquals("network-1", revenue.adRevenueNetwork)
        assertEquals("placement-1", revenue.adRevenuePlacement)
        val milestone = Adjust.trackedEvents.last { it.eventToken == "milestone01" }
        assertEquals("5", milestone.partnerParameters.values.last())
        // The bundle's keys are hidden and all read "", so it keeps the last value put: the revenue.
        assertEquals(0.02, FirebaseAnalytics.getInstance(app).loggedEvents.last().second.getDouble(""), 0.0)
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("eb_key1=Bundle") && it.msg.contains("0.02") })
    }
}
