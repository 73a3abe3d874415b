/*
 * Handles the reply to the report request that CooldownManager sends. It reads a nested map from
 * the payload, needs one field to equal an expected value, then scans a list of entries for the
 * first one whose flag is 1. On that match it registers the unit as false in
 * CooldownManager.cooldowns under the placement, which is the same state that startCooldown
 * writes, so markTriggered can later flip it. A bad cast, a missing key or a null during parsing
 * is caught and logged, and cooldowns is left unchanged.
 */
package com.bradetro.sdk.ad.cooldown;

import com.bradetro.sdk.core.utils.LogUtils;
import com.bradetro.sdk.internal.network.ResponseCallback;
import com.bradetro.sdk.internal.text.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CooldownReportCallback implements ResponseCallback {
    
    /**
     * Both values are captured when the request is made, so the reply can be matched to its unit
     * and map key.
     */
    final String unitId;
    final String placement;
    
    CooldownReportCallback(String unitId, String placement) {
        this.unitId = unitId;
        this.placement = placement;
    }

    @Override
    public void before() {}

    @Override
    public void success(Map<String, Object> payload) {
        try {
            Map<String, Object> map = (Map<String, Object>) payload.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A mismatch returns silently, but a missing value throws a NullPointerException that
            // the catch below logs.
            if (!((String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }

            List<Map<String, Object>> entries = (List<Map<String, Object>>) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (Map<String, Object> entry : entries) {
                if (entry.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && 1 == (int) entry.get(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{32, 92, 35, 65, 112, 90, 37, 74, 51, 76, 35, 90, 124, 9,
                                    32, 69, 49, 74, 53, 68, 53, 71, 36, 96, 52, 9, 106, 9}, new byte[]{}) + unitId);

                    Map<String, Boolean> unitStates = CooldownManager.cooldowns.get(placement);
                    if (unitStates == null) {
                        unitStates = new HashMap<>();
                    }
                    unitStates.put(unitId, false);
                    CooldownManager.cooldowns.put(placement, unitStates);
                    // Returning at the first match means a repeated matching entry registers the
                    // unit only once.
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public void after() {}

    /**
     * A network failure only logs and leaves cooldowns unchanged.
     */
    @Override
    public void fail(int code, String message) {
        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), code, message));
    }

    @Override
    public void cancel() {}

}
