/*
 * Loads an ad from a bid response JSON and reports the outcome to an AdLoad.Listener through a
 * callback that is built once per call. Every coroutine runs on the given scope with
 * Dispatchers.Main added. Each load() first runs the response through the first applicable
 * preprocessor. It then does one of four things: it replays an earlier success for identical text,
 * ignores a duplicate while a render is running, refuses when adCap reports nothing left, or hands
 * off to renderBid. renderBid cancels any earlier job, parses the text or reuses the cached parse,
 * takes the first bid, and builds a renderer whose callbacks set loaded and record the load. The
 * fields loaded, lastBidResponse, parsedBidResponse and loadJob hold this cache and in-flight
 * state across calls.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ortb.model.b
import com.moloco.sdk.internal.ortb.model.d
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.createAdErrorInfo
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * AdLoad 接口实现类，负责广告加载流程的管理
 *
 * 核心功能：
 * - 协调广告预处理、解析和渲染
 * - 管理广告加载状态和错误处理
 * - 支持广告加载频次限制和超时控制
 *
 * 使用方式：
 * ```
 * val adLoad = AdLoadImpl(...)
 * adLoad.load(bidResponseJson, listener)
 * ```
 */
// AdLoad接口实现类，处理广告加载逻辑
@VisibleForTesting
internal class AdLoadImpl(
    // 协程作用域
    scope: CoroutineScope,
    // 广告加载超时时间
    private val timeoutMillis: Long,
    // 广告单元ID
    private val adUnitId: String,
    // 广告加载限制
    private val adCap: AdCapSource,
    // 广告渲染器工厂方法
    private val recreateXenossAdLoader: (b) -> a,
    // 广告竞价解析器
    private val parseBidResponse: BidParser,
    // 广告预处理器列表
    private val adLoadPreprocessors: List<Preprocessor>
) : AdLoad {
    // 协程作用域，附加了调度上下文
    private val scope = scope + Dispatchers.Main
    // 是否已加载完成
    private var loaded: Boolean = false
    // 上次的竞价响应
    private var lastBidResponse: String? = null
    // 解析后的竞价响应
    private var parsedBidResponse: d? = null
    // 异步广告加载任务
    private var loadJob: Job? = null

    // 加载广告
    override fun load(
        // 竞价响应 JSON
        bidResponseJson: String,
        // 广告加载结果回调
        adLoadListener: AdLoad.Listener?
    ) {
        // 记录开始时间
        val startTime = System.currentTimeMillis()
        MolocoLogger.debug("AdLoadImpl", "load() called with bidResponseJson: $bidResponseJson")
        // 启动协程
        scope.launch {
            // 预处理竞价响应
            val preprocessedBidResponse = runPreprocessors(bidResponseJson)
            // 如果预处理后数据为空，则将AdErrorType设置为AD_BID_PARSE_ERROR，通知监听器广告加载失败
            if (preprocessedBidResponse == null) {
                // Reached only when the chosen preprocessor returned null; a response that no
                // preprocessor applies to passes through unchanged and never fails here.
                MolocoLogger.warn("AdLoadImpl", "Could not pre-process the bid response. Failing the load() call.")
                val adErrorType = MolocoAdError.ErrorType.AD_BID_PARSE_ERROR
                adLoadListener?.onAdLoadFailed(createAdErrorInfo(adUnitId, adErrorType))
                return@launch
            }
            // 如果预处理成功
            MolocoLogger.info("AdLoadImpl", "Processed the bidResponse, proceeding with the load() call.")

            // The lambda is passed, not evaluated now, so it reads parsedBidResponse at the moment
            // it is invoked, which may be after renderBid has replaced it.
            val loadCallback =
                createLoadCallback(
                    adLoadListener,
                ) {
                    parsedBidResponse?.getFirstBid()?.e()?.c()
                }

            // 如果响应内容与上一次相同，并且上一次加载成功，则直接回调加载成功
            val isNotChanged = lastBidResponse == preprocessedBidResponse
            // Replays an earlier success for identical preprocessed text without reparsing,
            // rendering or calling adCap.recordLoad, so repeating the same response does not use
            // up the cap.
            if (isNotChanged && loaded) {
                val adInfo = createAdInfo(adUnitId)
                loadCallback.onAdBidReady(
                    adInfo = adInfo,
                    startTimeMs = startTime
                )
                loadCallback.onAdLoadSuccess(adInfo)
                return@launch
            }
            // 如果竞价响应没有变化，并且加载任务仍在进行，这里直接结束
            if (isNotChanged && loadJob?.isActive == true) {
                // A render for this same text is still running, so this call returns without
                // notifying its own listener; the outcome goes to the earlier call's callback.
                return@launch
            }

            // 剩余次数为 0 时表示已达到加载上限
            val shouldLoad = adCap.checkLimit() != 0
            // Any value other than zero proceeds: checkLimit() returning 3 goes on to render,
            // while 0 fails here.
            if (!shouldLoad) {
                val adErrorType = MolocoAdError.ErrorType.AD_LOAD_LIMIT_REACHED
                loadCallback.onAdLoadFailed(
                    createAdErrorInfo(
                        adUnitId,
                        adErrorType,
                        InternalAdLoadError.AD_LOAD_LIMIT_REACHED
                    )
                )
                return@launch
            }
            renderBid(
                bid = preprocessedBidResponse,
                startTimeMs = startTime,
                loadCallback = loadCallback
            )
        }
    }

    // 查询广告是否加载好了
    override fun isLoaded(): Boolean {
        // True only from a renderer success callback until the next renderBid starts or a failure
        // callback runs.
        return loaded
    }

    // 交给第一个适用的预处理器处理，其余的跳过
    private suspend fun runPreprocessors(bidResponse: String): String? {
        // 初始返回值默认为传入的竞价响应
        var result: String? = bidResponse
        // 遍历预处理器列表，找到第一个适用的就交给它处理
        for (preprocessor in adLoadPreprocessors) {
            // The first applicable preprocessor wins: with [P1 not applicable, P2 applicable, P3],
            // P2's output is returned and P3 is never asked; with none applicable the input comes
            // back as it is.
            val isApplicable = preprocessor.isApplicable()
            if (isApplicable) {
                result = preprocessor.process(bidResponse)
                break
            }
        }
        // 返回
        return result
    }

    // 广告加载函数
    private fun renderBid(
        bid: String,
        startTimeMs: Long,
        loadCallback: LoadCallback
    ) {
        // Cancelling the earlier job keeps one render pipeline at a time; the ensureActive check
        // below depends on this cancellation.
        loadJob?.cancel()
        // 创建异步任务并执行并保存
        loadJob =
            scope.launch {
                // Stays cleared for the whole render, so isLoaded() reports false until the
                // renderer's success callback sets it again.
                loaded = false
                // 1. 检查广告数据是否与上次相同
                if (lastBidResponse != bid) {
                    // New text drops the cached parse; unchanged text keeps it, so the parse block
                    // below is skipped and onAdBidReady is not sent a second time.
                    lastBidResponse = bid
                    parsedBidResponse = null
                }
                // 如果解析后的广告数据为空， 执行广告数据的解析
                val parsedBidData = parsedBidResponse ?: run {
                    val parseResult = parseBidResponse.parse(bid)
                    // If a newer renderBid cancelled this job during parsing, this throws and
                    // stops before the stale result overwrites parsedBidResponse or fires
                    // onAdBidReady.
                    ensureActive()
                    // Any non-success Outcome becomes null and is stored as such; onAdBidReady
                    // still fires, and the null is then reported as a parse error just below.
                    val parsed = (parseResult as? Outcome.Success)?.value
                    parsedBidResponse = parsed
                    loadCallback.onAdBidReady(createAdInfo(adUnitId), startTimeMs = startTimeMs)
                    parsed
                }
                // 从解析后的广告数据中，获取第1个广告对象，并获取其中的广告数据内容
                val bidData = parsedBidData?.getFirstBid()
                val adm = bidData?.a()
                // 广告数据为空，则加载失败
                if (bidData == null || adm == null) {
                    // Covers a failed parse, a response with no bid and a bid whose a() is null,
                    // all reported with the same ADM_IS_NULL internal reason.
                    val adErrorType = MolocoAdError.ErrorType.AD_BID_PARSE_ERROR
                    loadCallback.onAdLoadFailed(
                        createAdErrorInfo(
                            adUnitId,
                            adErrorType,
                            InternalAdLoadError.AD_LOAD_BID_PARSE_ERROR_ADM_IS_NULL
                        )
                    )
                    return@launch
                }
                // A new loader is built from the chosen bid on every render and is given
                // timeoutMillis plus a listener whose three overrides report success, failure and
                // timeout.
                recreateXenossAdLoader(bidData)
                    .h(
                        timeoutMillis,
                        object : a.a_2 {
                            override fun a() {
                                // Each listener method relaunches on the main-dispatched scope
                                // before touching loaded, so the state changes run there.
                                scope.launch {
                                    loaded = true
                                    // Only a renderer success counts against the cap; failures,
                                    // timeouts and replayed successes do not.
                                    adCap.recordLoad()
                                    loadCallback.onAdLoadSuccess(
                                        createAdInfo(
                                            adUnitId,
                                            bidData.g()
                                        )
                                    )
                                }
                            }

                            override fun a(internalError: AdError) {
                                scope.launch {
                                    // The renderer's own error object is passed along as the
                                    // internal reason, so the listener receives both the public
                                    // type and its cause.
                                    val adErrorType = MolocoAdError.ErrorType.AD_LOAD_FAILED
                                    loaded = false
                                    loadCallback.onAdLoadFailed(
                                        createAdErrorInfo(
                                            adUnitId,
                                            adErrorType,
                                            internalError
                                        )
                                    )
                                }
                            }

                            override fun b(timeoutError: TimeoutError) {
                                scope.launch {
                                    val adErrorType = MolocoAdError.ErrorType.AD_LOAD_TIMEOUT_ERROR
                                    loaded = false
                                    loadCallback.onAdLoadFailed(
                                        createAdErrorInfo(
                                            adUnitId,
                                            adErrorType,
                                            timeoutError
                                        )
                                    )
                                }
                            }
                        }
                    )
            }
    }

    // 取第一组中的第一个竞价对象
    private fun d?.getFirstBid(): b? {
        // A null or an empty list at any level (a no-bid response) yields null.
        return this?.b()?.firstOrNull()?.b()?.firstOrNull()
    }
}
