package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Looper
import android.util.Log
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.Base64Codec
import unnamed.PackageKeyHasher
import unnamed.set

@RunWith(RobolectricTestRunner::class)
class AdLoaderTest {
    // The loader's preferences; every hidden key reads "", so a placement's cached answer is kept under its id alone,
    // and RetryBackoffManager's counters, window start and cooldown end all share one key.
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences(PackageKeyHasher.getHashedKey(""), Context.MODE_PRIVATE)
    private val gateKey = PackageKeyHasher.getHashedKey("")

    private fun request(placement: String) = RequestParams.Builder().a(placement).a(AdFormat.rewarded()).a(true).a()

    private fun failedFetches(placement: String) =
        ShadowLog.getLogs().count { it.type == Log.ERROR && it.msg.startsWith(placement) && "ConnectException" in it.msg }

    @Test
    fun theCachedAdConfigAnswersWhileItIsFresh() {
        val adConfig = JSONObject().put("", "unit-l1").toString()
        prefs[PackageKeyHasher.getHashedKey("placement-l1")] =
            JSONObject().put("", Base64Codec.encode(adConfig.toByteArray())).toString()
        val answers = mutableListOf<Pair<ErrorInfo, AdData?>>()

        AdLoader().loadAd(request("placement-l1")) { info, data -> answers += info to data }

        assertTrue(answers.single().first.c())
        assertEquals(adConfig, answers.single().second.toString())
    }

    @Test
    fun aRefusedFetchFailsFromTheShippedAddressAndIsRetriedAtOnceUpToTheRetryCap() {
        val answers = mutableListOf<ErrorInfo>()
        val loader = AdLoader()
        // The window start that RetryBackoffManager keeps when it is made stands where the cooldown's end is read: let it pass.
        Thread.sleep(5)

        loader.loadAd(request("placement-l2")) { info, _ -> answers += info }

        idleUntil { failedFetches("placement-l2") >= 3 }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, failedFetches("placement-l2"))
        assertFalse(answers.single().c())
        assertTrue(answers.single().b().contains("127.0.0.1:18081"))
    }

    @Test
    fun aCooldownOrTheDailyCapRefusesTheFetch() {
        val answers = mutableListOf<ErrorInfo>()
        val loader = AdLoader()

        prefs[gateKey] = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10)
        loader.loadAd(request("placement-l3")) { info, _ -> answers += info }
        prefs[gateKey] = 200
        loader.loadAd(request("placement-l3")) { info, _ -> answers += info }
        assertEquals(listOf(false, false), answers.map { it.c() })

        // Below the cap the fetch goes out, and no answer comes at once.
        prefs[gateKey] = 199
        loader.loadAd(request("placement-l4")) { info, _ -> answers += info }
        assertEquals(2, answers.size)
    }
}
