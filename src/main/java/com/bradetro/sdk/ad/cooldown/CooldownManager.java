/*
 * Tracks which ad units are registered for a cooldown under each ad type, and gates ad display on
 * a time window that starts at the last saved show time. requestCooldown posts the handler's ids,
 * and a 200 reply leads to reportCooldown, whose CooldownReportCallback registers the unit as
 * false under the placement. markTriggered flips an already registered unit to true, and isBlocked
 * then returns true while the window is open. canShowAd separately checks the ad's placement
 * against per-type lists and needs the window to be closed. The in-memory state lives in the
 * static cooldowns map, which is wiped on app kill or for one type by clearPlacement; the
 * last-show time is persisted.
 */
package com.bradetro.sdk.ad.cooldown;

import android.text.TextUtils;

import com.bradetro.sdk.ad.APADIntegrationHandler;
import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.core.APCore;
import com.bradetro.sdk.core.utils.AppLifecycleTracker;
import com.bradetro.sdk.core.utils.CoreUtils;
import com.bradetro.sdk.core.utils.LogUtils;
import com.bradetro.sdk.core.utils.MapUtils;
import com.bradetro.sdk.core.utils.PreferenceStore;
import com.bradetro.sdk.core.utils.config.APConfigManager;
import com.bradetro.sdk.internal.constants.AdConstants;
import com.bradetro.sdk.internal.network.ResponseCallback;
import com.bradetro.sdk.internal.text.StringDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class CooldownManager {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These are the placement lists read by canShowAd; each ad type picks a default list and an
     * alternative list, and the alternative applies only to the matching target.
     */
    private static final List<String> primaryPlacements  = Arrays.asList(AdConstants.MAIN_PLACEMENT, AdConstants.SHARED_PLACEMENT);
    private static final List<String> secondaryPlacements  = Arrays.asList(AdConstants.SECONDARY_PLACEMENT, AdConstants.SECONDARY_EXTRA_PLACEMENT, AdConstants.SHARED_PLACEMENT);
    private static final List<String> singlePlacements  = Arrays.asList(AdConstants.MAIN_PLACEMENT);
    private static final List<String> fallbackPlacements  = Arrays.asList(AdConstants.MAIN_PLACEMENT);
    private static final List<String> bannerPlacements  = Arrays.asList(AdConstants.MAIN_PLACEMENT);
    private static final List<String> rewardPlacements  = Arrays.asList(AdConstants.SECONDARY_PLACEMENT);
    private static final List<String> allPlacements = Arrays.asList(AdConstants.MAIN_PLACEMENT, AdConstants.SECONDARY_PLACEMENT, AdConstants.EXTRA_PLACEMENT);

    // Runtime state only; cleared when the app is killed
    static final Map<String, Map<String, Boolean>> cooldowns = new HashMap<>();

    /**
     * Clears only the in-memory map when the tracker reports the app killed; the persisted
     * last-show time survives, so the time window can still apply after a restart.
     */
    public static void registerKillMonitor() {
        AppLifecycleTracker.registerAppKillMonitor(new AppLifecycleTracker.AppKillListener() {
            @Override
            public void onAppKilled() {
                LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                cooldowns.clear();
            }
        });
    }

    /**
     * Returns true only when the unit is marked true under adType and the time window is open; an
     * unknown type or unit, or any exception, gives false.
     */
    public static boolean isBlocked(String adType, String unitId) {
        try {
            Map<String, Boolean> map = cooldowns.get(adType);
            if (map != null) {
                LogUtils.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + Boolean.TRUE.equals(map.get(unitId))
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + isInCooldownPeriod());
                if (Boolean.TRUE.equals(map.get(unitId)) && isInCooldownPeriod()) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    // The configured cooldown length is in hours; 0 disables it
    private static boolean isInCooldownPeriod() {
        // Falls back to 24 hours when the config path is missing or unreadable, because
        // getJSONObject or getInt throws and the catch keeps this default.
        int hour = 24;
        try {
            hour = APConfigManager.getInstance().getConfig().getSettings()
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception ignore) {
        }
        if (hour == 0) return false;

        long lastShown = PreferenceStore.getInstance(APCore.getContext())
                .getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        // A time that was never saved reads as 0 and means there is no window.
        if (lastShown == 0) return false;

        // Multiplying by long literals keeps this from overflowing an int. With 24 hours the limit
        // is 86,400,000 ms, so a show 2 hours ago (7,200,000 ms) is still inside the window.
        return (System.currentTimeMillis() - lastShown) < hour * 60L * 60L * 1000L;
    }

    /**
     * Returns true whenever the unit has any entry, whatever its flag; a missing map throws a
     * NullPointerException at containsKey, and the catch turns that into false.
     */
    public static boolean hasEntry(String adType, String unitId) {
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(adType)) {
            return false;
        }
        try {
            Map<String, Boolean> map = cooldowns.get(adType);
            return map.containsKey(unitId);
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Only changes entries that already exist, so a unit must first be registered by startCooldown
     * or by the report callback; unknown units are ignored, not added.
     */
    public static void markTriggered(String adType, String unitId) {
        try {
            Map<String, Boolean> map = cooldowns.get(adType);
            if (map != null && map.containsKey(unitId)) {
                map.put(unitId, true);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Sets the start time that isInCooldownPeriod measures the window from.
     */
    public static void saveLastShowTime() {
        PreferenceStore.getInstance(APCore.getContext())
                .putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
    }

    /**
     * Drops every unit state for this type; the persisted last-show time is not affected.
     */
    public static void clearPlacement(String adType) {
        try {
            boolean exist = cooldowns.containsKey(adType);
            LogUtils.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + exist);
            if (exist) {
                cooldowns.remove(adType);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Sends the second request in the chain; the callback uses its last argument as the cooldowns
     * key and registers the unit only if the reply allows it.
     */
    private static void reportCooldown(String responseId, String adId, String unitId, String adType) {
        CoreUtils.sendRequest(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreUtils.buildParams(
                new String[]{}, new Object[]{responseId, adId, unitId, new JSONObject()}),
                new CooldownReportCallback(unitId, adType));
    }

    /**
     * Registers or resets the unit to false under adType and creates the inner map on first use;
     * an existing true flag is overwritten.
     */
    public static void startCooldown(String adType, String unitId) {
        try {
            Map<String, Boolean> map = cooldowns.get(adType);
            if (map == null) map = new HashMap<>();
            map.put(unitId, false);
            cooldowns.put(adType, map);
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns false unless the handler has an ad with a creative and non-empty unit, ad and
     * response ids.
     */
    public static boolean canShowAd(APADIntegrationHandler handler, APAdType adType) {
        if (handler == null) return false;
        String unitId, adId, responseId; APADIntegrationHandler.AdInfo ad;
        if ((ad = handler.adInfo)              == null
                || !ad.hasCreative
                || TextUtils.isEmpty((unitId   = ad.unitId))
                || TextUtils.isEmpty((adId     = ad.adId))
                || TextUtils.isEmpty((responseId = handler.responseId)))
            return false;

        List<String> placements, targetPlacements;
        // SPLASH has no alternative list, and any type not listed here gets null lists and returns
        // false at the next check.
        switch (adType) {
            case NATIVE:
                placements  = singlePlacements;
                targetPlacements = fallbackPlacements;
                break;
            case INTERSTITIAL:
                placements  = primaryPlacements;
                targetPlacements = secondaryPlacements;
                break;
            case BANNER:
                placements  = bannerPlacements;
                targetPlacements = rewardPlacements;
                break;
            case SPLASH:
                placements  = allPlacements;
                targetPlacements = null;
                break;
            default:
                placements = null;
                targetPlacements = null;
                break;
        }
        if (placements == null || placements.size() == 0) return false;

        String placement = ad.getPlacement();
        boolean inCooldown = true;
        String target = ad.target;
        // The alternative list applies only to the matching target
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(target)
                || targetPlacements == null) {
            if (!placements.contains(placement))    inCooldown = false;

        } else {
            if (!targetPlacements.contains(placement))    inCooldown = false;
        }
        // A true result needs the placement to be listed and the window to be closed, so a show
        // within the configured hours blocks the ad.
        return inCooldown && !isInCooldownPeriod();
    }

    /**
     * handler and its adInfo must be non-null, because they are dereferenced without a check.
     */
    public static void requestCooldown(APADIntegrationHandler handler, final String placement) {
        APADIntegrationHandler.AdInfo ad = handler.adInfo;
        final String unitId = ad.unitId;
        final String responseId = handler.responseId;
        final String adId = ad.adId;

        LogUtils.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), responseId, adId, unitId);
        // Sends the first of two requests; the ids are final so the anonymous callback can capture
        // them.
        CoreUtils.sendRequest(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreUtils.buildParams(
                new String[]{}, new Object[]{responseId, adId, unitId}),
                new ResponseCallback() {
                    @Override
                    public void before() {}

                    @Override
                    public void success(Map<String, Object> payload) {
                        try {
                            int code = MapUtils.getInt(
                                    payload, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // Any code other than 200 ends the chain after logging, so no unit is
                            // registered.
                            if (code != 200) {
                                LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + code);
                                return;
                            }

                            // The placement passed in here becomes the cooldowns key that the
                            // report callback writes to.
                            reportCooldown(responseId, adId, unitId, placement);
                        } catch (Exception e) {
                            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        }
                    }

                    @Override
                    public void after() {}

                    @Override
                    public void fail(int code, String message) {
                        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), code, message));
                    }

                    @Override
                    public void cancel() {}
                });
    }

}
