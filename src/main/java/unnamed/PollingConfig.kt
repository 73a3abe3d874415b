package unnamed

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Process-wide mutable state. Fields keep their defaults until parseConfig runs, and each call
 * overwrites them: each time the remote config is ready, from its array of values (the AB config),
 * with game fun allowed where the status gate lets the app through.
 */
object PollingConfig : ConfigListener {
    override fun onReady() {
        ConfigManager.getArray()?.let { parseConfig(it.toString(), ConfigManager.runCheck()) }
    }

    /**
     * Stored in minutes; pollIntervalMillis multiplies out, e.g. 30 gives 1,800,000 ms.
     */
    private var rpush1Minutes: Long = 30
    /**
     * Stored in seconds; 30 gives 30,000 ms through unlockIntervalMillis.
     */
    private var rpush2Seconds: Long = 30
    private var rpush3Seconds: Long = 30
    private var allPushEnabled: Boolean = false
    private var gameFunEnabled: Boolean = false
    private var vpnPushEnabled: Boolean = false
    private var mccPushEnabled: Boolean = false
    private var installTimeMinutes: Long = 0

    // 获取轮询推送时间间隔（毫秒）
    val pollIntervalMillis: Long
        get() = rpush1Minutes * 60 * 1000

    // 解锁推送时间间隔（毫秒）
    val unlockIntervalMillis: Long
        get() = rpush2Seconds * 1000

    // HOME键推送时间间隔（毫秒）
    val homeIntervalMillis: Long
        get() = rpush3Seconds * 1000

    // 通知栏总开关是否打开
    val isAllPushEnabled: Boolean
        get() = allPushEnabled

    // 是否打开网赚/游戏币
    val isGameFunEnabled: Boolean
        get() = gameFunEnabled

    // 安装时间允许展示通知ab配置（毫秒）
    val installTimeMillis: Long
        get() = installTimeMinutes * 60 * 1000

    // VPN检测
    val isVpnPushEnabled: Boolean
        get() = vpnPushEnabled

    // MCC检测
    val isMccPushEnabled: Boolean
        get() = mccPushEnabled

    /**
     * Accepts either an array of {param_key, param_value} entries or a flat object keyed by the
     * same names. Any exception is caught and only logged, so fields already assigned keep their
     * new values and gameFunEnabled is left unchanged.
     */
    fun parseConfig(jsonString: String, isAllowGameFun: Boolean) {
        try {
            SdkRuntime.logger().log("AB配置：" + jsonString)
            // nextValue only tells which top-level type the string holds; the string is parsed a
            // second time below.
            val value = JSONTokener(jsonString).nextValue()
            if (value is JSONArray) {
                val array = JSONArray(jsonString)
                val length = array.length()
                if (length > 0) {
                    // 遍历数组中的每个元素
                    for (i in 0..<length) {
                        // Unknown keys are skipped, and a repeated key ends with the last entry's
                        // value. getJSONObject throws on a non-object element, which ends the loop
                        // in the catch.
                        when (array.getJSONObject(i).optString("param_key", "")) {
                            "rpush_1" -> {
                                this.rpush1Minutes = array.getJSONObject(i).optInt("param_value", 30).toLong()
                                SdkRuntime.logger().log(
                                    "轮询推送时间间隔ab配置：" + pollIntervalMillis / 60 / 1000 + "分钟，默认配置30分钟"
                                )
                            }

                            "rpush_2" -> {
                                this.rpush2Seconds = array.getJSONObject(i).optInt("param_value", 30).toLong()
                                SdkRuntime.logger().log(
                                    "解锁推送时间间隔ab配置：" + unlockIntervalMillis / 1000 + "秒，默认30秒"
                                )
                            }

                            "rpush_3" -> {
                                this.rpush3Seconds = array.getJSONObject(i).optInt("param_value", 30).toLong()
                                SdkRuntime.logger().log(
                                    "HOME键推送时间间隔ab配置：" + homeIntervalMillis / 1000 + "秒，默认30秒"
                                )
                            }

                            "allpush_switch" -> {
                                // Only 1 turns a switch on; a missing or non-numeric value falls
                                // back to 2 and leaves it off.
                                this.allPushEnabled = array.getJSONObject(i).optInt("param_value", 2) == 1
                                SdkRuntime.logger().log("通知栏总开关是否打开：$allPushEnabled")
                            }

                            "push_vpn" -> {
                                this.vpnPushEnabled = array.getJSONObject(i).optInt("param_value", 2) == 1
                                SdkRuntime.logger()
                                    .log("推送开关-VPN检测：" + array.getJSONObject(i).optInt("param_value", 2))
                            }

                            "push_mcc" -> {
                                this.mccPushEnabled = array.getJSONObject(i).optInt("param_value", 2) == 1
                                SdkRuntime.logger()
                                    .log("推送开关-MCC检测：" + array.getJSONObject(i).optInt("param_value", 2))
                            }

                            "install_time" -> {
                                this.installTimeMinutes = array.getJSONObject(i).optInt("param_value", 0).toLong()
                                SdkRuntime.logger().log(
                                    "安装时间允许展示通知ab配置：" + installTimeMillis / 60 / 1000 + "分钟，默认配置0分钟"
                                )
                            }
                        }
                    }
                }
            } else if (value is JSONObject) {
                val jsonObject = JSONObject(jsonString)
                // In object form every field is reassigned, so absent keys reset to their
                // defaults. The array form instead keeps earlier values for keys it does not list.
                this.allPushEnabled = jsonObject.optInt("allpush_switch", 2) == 1
                SdkRuntime.logger().log("通知栏总开关是否打开：$allPushEnabled")
                this.rpush1Minutes = jsonObject.optInt("rpush_1", 30).toLong()
                SdkRuntime.logger().log(
                    "轮询推送时间间隔ab配置：" + pollIntervalMillis / 60 / 1000 + "分钟，默认30分钟"
                )
                this.rpush2Seconds = jsonObject.optInt("rpush_2", 30).toLong()
                SdkRuntime.logger().log(
                    "解锁推送时间间隔ab配置：" + unlockIntervalMillis / 1000 + "秒，默认30秒"
                )
                this.rpush3Seconds = jsonObject.optInt("rpush_3", 30).toLong()
                SdkRuntime.logger().log(
                    "HOME键推送时间间隔ab配置：" + homeIntervalMillis / 1000 + "秒，默认30秒"
                )
                this.installTimeMinutes = jsonObject.optInt("install_time", 0).toLong()
                SdkRuntime.logger().log(
                    "安装时间允许展示通知ab配置：" + installTimeMillis / 60 / 1000 + "分钟，默认0分钟"
                )
                this.vpnPushEnabled = jsonObject.optInt("push_vpn", 2) == 1
                SdkRuntime.logger()
                    .log("推送开关-VPN检测：" + jsonObject.optInt("push_vpn", 2))
                this.mccPushEnabled = jsonObject.optInt("push_mcc", 2) == 1
                SdkRuntime.logger()
                    .log("推送开关-MCC检测：" + jsonObject.optInt("push_mcc", 2))
            }
            // Taken from the caller, not the JSON. For input that is neither array nor object,
            // this is the only field that changes.
            this.gameFunEnabled = isAllowGameFun
            SdkRuntime.logger().log("是否打开网赚/游戏币：$gameFunEnabled")
        } catch (e: Exception) {
            // An exception whose message is null is dropped without a log line.
            e.message?.let { SdkRuntime.logger().log("ab配置获取异常：$it") }
        }
    }
}
