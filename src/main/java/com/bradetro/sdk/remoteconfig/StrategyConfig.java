/*
 * Wraps one remote strategy configuration held as a JSONObject and answers typed queries against
 * it, most of them returning a fixed fallback when a key is absent, has the wrong type or the read
 * throws. getInstance builds one cached instance from the APConfigManager snapshot through
 * loadConfig. loadConfig takes a nested object out of the snapshot, walks the snapshot's entries
 * and sorts each item by a trimmed category and a type into five arrays, built by buildPayload,
 * buildPayloadWithKey, mergeWithItem, buildRecord and buildItemRecord. Every key name comes from
 * StringDecoder.decode at run time. The accessors read only the config field, so they reflect the
 * snapshot as it stood on the first getInstance call.
 */
package com.bradetro.sdk.remoteconfig;

import com.bradetro.sdk.core.utils.ConfigSnapshot;
import com.bradetro.sdk.core.utils.CoreUtils;
import com.bradetro.sdk.core.utils.JsonUtils;
import com.bradetro.sdk.core.utils.LogUtils;
import com.bradetro.sdk.core.utils.config.APConfigManager;
import com.bradetro.sdk.internal.codec.StringDecoder;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StrategyConfig {
    /**
     * Decoded once when the class loads and shared by every LogUtils call in this class.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set by getInstance and then returned on every later call; no shown code clears it, so a
     * failed first load is not retried.
     */
    private static StrategyConfig instance;
    /**
     * Public and mutable, and the readers are not synchronized, so replacing it changes every
     * later answer without any locking.
     */
    public JSONObject config;

    /**
     * Stores the object without checking it. With a null config, the accessors that wrap their
     * read in try return their fallback values.
     */
    public StrategyConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * optInt's default of 1 makes a missing key count as on. A stored 0 or 2 turns it off. An
     * exception, for example from a null config, also yields true.
     */
    private boolean isSwitchOn() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;
        } catch (Exception e) {
            return true;
        }
    }

    private JSONObject getConfig() {
        return this.config;
    }

    /**
     * True only for an array with at least one element. A missing key or a non-array value makes
     * optJSONArray return null, giving false without logging.
     */
    private boolean hasEntries() {
        try {
            JSONArray entries = this.config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return entries != null && entries.length() > 0;
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            return false;
        }
    }

    /**
     * Returns null when the key is absent or not an array. The empty catch only matters when
     * config itself is null.
     */
    private JSONArray getSecondaryArray() {
        JSONArray array = null;
        try {
            array = this.config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
        }
        return array;
    }

    /**
     * getJSONArray throws when the key is missing, and getJSONObject(0) throws when the array is
     * empty or its first element is not an object. Either case lands in the catch and leaves the
     * empty string. Elements after index 0 are never read.
     */
    private String getFirstAppId() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Same first-element lookup as getFirstAppId with its own keys, so an empty result cannot tell
     * a missing array from a missing field.
     */
    private String getFirstPlacement() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Same first-element pattern. A field present with a non-string value is returned by optString
     * in its string form rather than as the fallback.
     */
    private String getFirstType() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns null rather than an empty map when the nested value is missing or is not a
     * JSONObject, because getJSONObject throws in both cases.
     */
    private Map<String, Object> getFirstExtras() {
        try {
            return JsonUtils.toMap(this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return null;
        }
    }

    // Base delay in seconds plus a random jitter of up to the configured seconds, in milliseconds.
    private long getRandomBackoffDelay(String key) {
        // When no item matches the key, base and spread both stay at 1.
        JSONObject item = findItemByKey(key);
        int base = 1;
        int spread;
        if (item != null) {
            base = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            spread = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } else {
            spread = 1;
        }
        // The base is whole seconds scaled to milliseconds, and the jitter is whatever
        // CoreUtils.getRandom returns for the scaled spread. With no matching item the result is
        // 1000 plus getRandom(1000).
        return base * 1000 + CoreUtils.getRandom(spread * 1000);
    }

    /**
     * Uses the same formula as getRandomBackoffDelay; only the decoded field names read from the
     * matched item can differ.
     */
    private long getRandomTimeoutDelay(String key) {
        JSONObject item = findItemByKey(key);
        int base = 1;
        int spread;
        if (item != null) {
            base = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            spread = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } else {
            spread = 1;
        }
        return base * 1000 + CoreUtils.getRandom(spread * 1000);
    }

    /**
     * A missing key counts as on, but an exception gives false, the opposite of isSwitchOn's
     * fallback.
     */
    public final boolean isSecondaryOn() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The setting is turned into a string and parsed, so both the number 1 and the string "1"
     * count as enabled. "1.0", a missing settings object (the null return causes an exception
     * here) or a missing key all end in the catch and give false.
     */
    private boolean isModeEnabled() {
        try {
            return Integer.parseInt(getSettingsObject().get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()) == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Null when the key is missing or holds something other than an object. The three settings
     * readers rely on this null to fall into their own catch blocks.
     */
    private JSONObject getSettingsObject() {
        try {
            return this.config.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Keeps 5 whenever the settings object, the key or the integer parse fails. For example, a
     * stored value "7" gives 7 and "abc" gives 5.
     */
    private int getModeValue() {
        int value = 5;
        try {
            value = Integer.parseInt(getSettingsObject().get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        } catch (Throwable e) {
        }
        return value;
    }

    /**
     * optInt returns 3 when the key is missing or its value cannot be read as a number, so the
     * catch only serves a null config.
     */
    public final int getRetryCount() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * Falls back to 5 seconds on a missing or non-numeric value.
     */
    public final int getIntervalSeconds() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        } catch (Exception e) {
            return 5;
        }
    }

    /**
     * Unlike the optString getters, getString throws on a missing key, so absence is reported as
     * null rather than an empty string.
     */
    private String getServerUrl() {
        try {
            return this.config.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    // Falls back to three built-in entries when the array is missing.
    public final JSONArray getOrDefaultItems() {
        JSONArray items;
        try {
            // A missing key or a non-array value throws here, which selects the built-in defaults
            // below.
            items = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            items = new JSONArray();
            // The three defaults are appended in a fixed order, so callers see them at indices 0,
            // 1 and 2.
            items.put(StringDecoder.decode(new byte[]{}, new byte[]{}));
            items.put(StringDecoder.decode(new byte[]{}, new byte[]{}));
            items.put(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return items == null ? new JSONArray() : items;
    }

    /**
     * Returns 1000 on any failure, including a null settings object, a missing key or a value that
     * is not an integer string.
     */
    private int getModelValue() {
        try {
            return Integer.parseInt(getSettingsObject().get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        } catch (Throwable e) {
            return 1000;
        }
    }

    /**
     * Backing lookup for findItemByKey; null means there is nothing to scan.
     */
    private JSONArray getItemArray() {
        JSONArray array = null;
        try {
            array = this.config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
        }
        return array;
    }

    /**
     * The class lock serialises the first load, so concurrent first callers build only one
     * instance. Later calls return the cached object without calling loadConfig again.
     */
    public static synchronized StrategyConfig getInstance() {
        StrategyConfig current = instance;
        if (current != null) {
            return current;
        }
        JSONObject loaded;
        try {
            // Exceptions that escape loadConfig land here. These include the chained optJSONObject
            // call when the outer object is absent. The instance is then built from an empty
            // object, so every accessor falls back to its default.
            loaded = loadConfig();
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            loaded = new JSONObject();
        }
        return instance = new StrategyConfig(loaded);
    }

    // Builds the strategy configuration from the current config snapshot and sorts
    // every entry's items into five result arrays by their category and type.
    private static JSONObject loadConfig() {
        // Read once for the whole load. buildItemRecord calls getSnapshot again for each item it
        // handles.
        ConfigSnapshot snapshot = APConfigManager.getInstance().getSnapshot();
        JSONObject result;
        if (snapshot != null && snapshot.data != null) {
            // Logs the entire snapshot data string at info level.
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + snapshot.data);
            // optJSONObject returns the stored object itself, so the five puts at the end of the
            // loop write into the snapshot's own nested object rather than into a copy.
            result = snapshot.data.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (result == null) {
                result = new JSONObject();
            }
            // Only buildPayloadWithKey uses this id.
            String configId = snapshot.getConfigId();
            try {
                // Any exception from here to the final puts, such as a null entries array or a
                // null element in it, abandons all five arrays. Items sorted before the failure
                // are lost, because nothing is written into result until after the loop.
                JSONArray entries = snapshot.getEntries();
                JSONArray payloads = new JSONArray();
                JSONArray keyedPayloads = new JSONArray();
                JSONArray mergedItems = new JSONArray();
                JSONArray records = new JSONArray();
                JSONArray itemRecords = new JSONArray();
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.optJSONObject(i);
                    JSONObject info = entry.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    JSONArray items = entry.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Entries with no items array, or an empty one, contribute nothing.
                    if (items != null && items.length() > 0) {
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject item = items.optJSONObject(j);
                            // An item is skipped when it is not an object, or when its entry lacks
                            // the info object. This holds even in the first category, whose
                            // builders never read info.
                            if (item != null && info != null) {
                                String type = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                // Only the category is trimmed; the type must match exactly,
                                // including surrounding whitespace and case.
                                String category = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "").trim();
                                if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    // The hash comparison picks a candidate and the equals call
                                    // confirms it, so a colliding string does not match. Kind 0
                                    // goes to buildRecord, kind 1 to buildItemRecord, and anything
                                    // else is dropped.
                                    int hashCode = type.hashCode();
                                    int kind;
                                    if (hashCode != -1326485984) {
                                        if (hashCode == 108870963 && type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                            kind = 0;
                                        } else {
                                            kind = -1;
                                        }
                                    } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        kind = 1;
                                    } else {
                                        kind = -1;
                                    }
                                    // A builder that returns null (its required fields were
                                    // missing) drops the item without stopping the loop.
                                    if (kind != 0) {
                                        if (kind == 1) {
                                            JSONObject built = buildItemRecord(item, entry);
                                            if (built != null) {
                                                itemRecords.put(built);
                                            }
                                        }
                                    } else {
                                        JSONObject built = buildRecord(item, entry);
                                        if (built != null) {
                                            records.put(built);
                                        }
                                    }
                                } else if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    int kind;
                                    // Five exact type strings map to kinds 0 to 4. The default
                                    // branch and each failed equals check give -1, so unknown
                                    // types fall through every branch below and are ignored.
                                    switch (type.hashCode()) {
                                        case 1138387213:
                                            if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                kind = 1;
                                                break;
                                            }
                                            kind = -1;
                                            break;
                                        case 1176555482:
                                            if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                kind = 4;
                                                break;
                                            }
                                            kind = -1;
                                            break;
                                        case 1176555534:
                                            if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                kind = 2;
                                                break;
                                            }
                                            kind = -1;
                                            break;
                                        case 1176558822:
                                            if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                kind = 3;
                                                break;
                                            }
                                            kind = -1;
                                            break;
                                        case 1179703863:
                                            if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                kind = 0;
                                                break;
                                            }
                                            kind = -1;
                                            break;
                                        default:
                                            kind = -1;
                                            break;
                                    }
                                    // Kinds 0 and 1 go to buildPayload, kind 2 to
                                    // buildPayloadWithKey, and kinds 3 and 4 to mergeWithItem. For
                                    // example, kind 4 ends up in mergedItems.
                                    if (kind != 0 && kind != 1) {
                                        if (kind != 2) {
                                            if (kind == 3 || kind == 4) {
                                                JSONObject built = mergeWithItem(item, info, entry);
                                                if (built != null) {
                                                    mergedItems.put(built);
                                                }
                                            }
                                        } else {
                                            JSONObject built = buildPayloadWithKey(item, info, entry, configId);
                                            if (built != null) {
                                                keyedPayloads.put(built);
                                            }
                                        }
                                    } else {
                                        JSONObject built = buildPayload(item, info, entry);
                                        if (built != null) {
                                            payloads.put(built);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // All five arrays are written even when empty, and put replaces any value already
                // stored under the same key in the nested object.
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payloads);
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), keyedPayloads);
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mergedItems);
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), records);
                result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), itemRecords);
            } catch (Exception e) {
                // Reached only after the nested object was found or created, so result is still
                // returned, possibly without the five arrays.
                LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        } else {
            // Without snapshot data the configuration is an empty object, so every accessor
            // returns its fallback.
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            result = new JSONObject();
        }
        return result;
    }

    /**
     * optJSONArray returns null for a missing or non-array value without throwing; logging happens
     * only when config is null.
     */
    public final JSONArray getPlacements() {
        try {
            return this.config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            return null;
        }
    }

    /**
     * Public counterpart of the private first-element getters: it reads index 0 of one array and
     * returns the empty string on any lookup failure.
     */
    public final String getFirstName() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Same pattern, so an empty string covers a missing array, an empty array, a non-object first
     * element and a missing field alike.
     */
    public final String getFirstUrl() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Reads another field of element 0 under the same empty-string fallback.
     */
    public final String getFirstTitle() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Null, not an empty map, when the first element lacks a nested object under the decoded key;
     * JsonUtils.toMap does the conversion.
     */
    public final Map<String, Object> getFirstParams() {
        try {
            return JsonUtils.toMap(this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same first-element lookup as the other getters in this group.
     */
    public final String getFirstCode() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Empty string whenever the array or its first element is unusable.
     */
    public final String getFirstLabel() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Another field of element 0; callers should treat the empty string as not set.
     */
    public final String getFirstKind() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Same shape as getFirstParams; null signals that the nested object could not be read.
     */
    public final Map<String, Object> getFirstExtraMap() {
        try {
            return JsonUtils.toMap(this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Empty string when the path through element 0 breaks at any step.
     */
    public final String getFirstDesc() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Same pattern as the other first-element getters.
     */
    public final String getFirstTag() {
        String value = "";
        try {
            value = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0)
                    .optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * optInt without a default returns 0 for a missing key, so this switch is off unless the key
     * holds 1. That is the reverse of isSwitchOn and isSecondaryOn.
     */
    public final boolean isEnabled() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            return false;
        }
    }

    /**
     * Falls back to 10 for a missing or non-numeric value, and also logs when config is null.
     */
    public final int getMaxRetries() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            return 10;
        }
    }

    /**
     * getItems swallows its own failures and returns null, so true means an array with at least
     * one element.
     */
    public final boolean hasItems() {
        try {
            JSONArray items = getItems();
            return items != null && items.length() > 0;
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            return false;
        }
    }

    /**
     * Uses the same formula as getRandomBackoffDelay. For example, a matched item holding 3 and 2
     * gives 3000 plus getRandom(2000).
     */
    private long getRandomDelay(String key) {
        JSONObject item = findItemByKey(key);
        int base = 1;
        int spread;
        if (item != null) {
            base = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            spread = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } else {
            spread = 1;
        }
        return base * 1000 + CoreUtils.getRandom(spread * 1000);
    }

    /**
     * Uses the same base-plus-jitter formula, with its own decoded field names read from the
     * matched item.
     */
    private long getRandomRetryDelay(String key) {
        JSONObject item = findItemByKey(key);
        int base = 1;
        int spread;
        if (item != null) {
            base = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            spread = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } else {
            spread = 1;
        }
        return base * 1000 + CoreUtils.getRandom(spread * 1000);
    }

    /**
     * Uses the same formula; without a matching item it returns 1000 plus getRandom(1000).
     */
    private long getRandomRefreshDelay(String key) {
        JSONObject item = findItemByKey(key);
        int base = 1;
        int spread;
        if (item != null) {
            base = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            spread = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } else {
            spread = 1;
        }
        return base * 1000 + CoreUtils.getRandom(spread * 1000);
    }

    /**
     * Uses the same formula as the other delay helpers, driven by the item that findItemByKey
     * returns.
     */
    private long getRandomRequestDelay(String key) {
        JSONObject item = findItemByKey(key);
        int base = 1;
        int spread;
        if (item != null) {
            base = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            spread = item.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } else {
            spread = 1;
        }
        return base * 1000 + CoreUtils.getRandom(spread * 1000);
    }

    /**
     * Defaults to on when the key is missing and to off on an exception, the same as
     * isSecondaryOn.
     */
    public final boolean isTertiaryOn() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Linear scan in array order, so with duplicate keys the first match wins. Non-object elements
     * are skipped. A null key never matches, because the optString fallback is a non-null string,
     * so the method returns null.
     */
    public final JSONObject findItemByKey(String key) {
        JSONArray itemArray = getItemArray();
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                try {
                    JSONObject item = itemArray.optJSONObject(i);
                    if (item != null && item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "").equals(key)) {
                        return item;
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Any missing info string or nested object throws, which logs and returns null so the caller
     * drops the item. Entry fields use optString and so become empty strings when absent.
     */
    private static JSONObject buildPayload(JSONObject item, JSONObject info, JSONObject entry) {
        try {
            String firstValue = info.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String secondValue = info.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Serialising and re-parsing copies the nested object, so the puts below do not change
            // the info object in the snapshot.
            JSONObject payload = new JSONObject(info.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            // Puts overwrite keys of the same name that came from the copied object.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondValue);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstValue);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    entry.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    entry.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Stores the item object itself, not a copy.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item);
            return payload;
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    /**
     * Catches only JSONException, which covers the getString and getJSONObject lookups. The entry
     * fields here are required, unlike the optString reads in buildPayload.
     */
    private static JSONObject buildPayloadWithKey(JSONObject item, JSONObject info, JSONObject entry, String configId) {
        try {
            JSONObject payload = new JSONObject(info.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    entry.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // A null configId is passed to put as is.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), configId);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    entry.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Stores the item as its JSON string, not as a nested object as the other builders do.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.toString());
            return payload;
        } catch (JSONException e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    /**
     * Does not read info. Each getString throws when its field is missing, which makes the record
     * null.
     */
    private static JSONObject buildRecord(JSONObject item, JSONObject entry) {
        try {
            JSONObject record = new JSONObject();
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    entry.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    entry.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item);
            return record;
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    private static JSONObject buildItemRecord(JSONObject item, JSONObject entry) {
        try {
            // Fetched again here because the builder is static and receives no snapshot from
            // loadConfig.
            ConfigSnapshot snapshot = APConfigManager.getInstance().getSnapshot();
            JSONObject record = new JSONObject();
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Looks up a snapshot item by a field of this item; a null result from getItem causes
            // an exception that drops the record.
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    snapshot.getItem(item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})))
                            .optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    entry.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    entry.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item);
            // Requires a three-level path in the snapshot data; a missing level at any point drops
            // this item's record.
            record.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    snapshot.data.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return record;
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    /**
     * Returns the decoded field of the first mapping whose key field equals the argument. It
     * returns null when no mapping matches, and also on any failure, such as a null snapshot or
     * mappings array.
     */
    private static String findMappedValue(String key) {
        try {
            JSONArray mappings = APConfigManager.getInstance().getSnapshot().getMappings();
            for (int i = 0; i < mappings.length(); i++) {
                JSONObject mapping = mappings.getJSONObject(i);
                if (mapping.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "").equals(key)) {
                    return mapping.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Requires two info strings, one entry string and the nested info object. The entry field put
     * last uses optString and becomes an empty string when absent.
     */
    private static JSONObject mergeWithItem(JSONObject item, JSONObject info, JSONObject entry) {
        try {
            String firstValue = info.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String secondValue = info.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String entryValue = entry.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Same serialise-and-parse copy as buildPayload, so the snapshot's info object stays
            // unchanged.
            JSONObject payload = new JSONObject(info.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstValue);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entryValue);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondValue);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    entry.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item);
            return payload;
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    /**
     * Falls back to 5 when the key is missing or not numeric.
     */
    public final int getLimit() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        } catch (Exception e) {
            return 5;
        }
    }

    /**
     * Same fallback of 5 as getLimit, read from its own key.
     */
    public final int getCapacity() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        } catch (Exception e) {
            return 5;
        }
    }

    /**
     * Null when the key is missing or not an array, because getJSONArray throws and the catch is
     * empty.
     */
    public final JSONArray getItems() {
        JSONArray items = null;
        try {
            items = this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
        }
        return items;
    }

    /**
     * optString gives an empty string for a missing key; null comes only from an exception, such
     * as a null config.
     */
    public final String getConfigString() {
        try {
            return this.config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Off unless the key holds exactly 1; a missing key, any other value or an exception all give
     * false.
     */
    public final boolean isPrimaryOn() {
        try {
            if (this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
