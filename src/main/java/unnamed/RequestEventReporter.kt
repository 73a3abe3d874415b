/*
 * Declares the hooks a request flow calls to report events: start, success with elapsed time and
 * HTTP code, two failure shapes, and the mrRequest and mrRequestResult pair. Every method takes
 * the scene as an Int.
 */
package unnamed

/**
 * 请求打点回调,封装打点内部事件
 */
internal interface RequestEventReporter {

    fun mrRequest(
        scene: Int, userId: String, requestExt: String, sm_id: String
    )

    fun mrRequestResult(
        scene: Int,
        userId: String,
        is_def: String,
        def_rule: String,
        sm_id: String,
        risk_result: String,
    )

    fun requestSucc(
        scene: Int, versionCode: String, versionName: String, consumeTime: Long,
        httpCode: String
    )

    fun requestStart(
        scene: Int, versionCode: String, versionName: String
    )

    fun requestError(
        scene: Int, versionCode: String, versionName: String, consumeTime: Long,
        errorCode: String, errorMsg: String
    )

    /**
     * Unlike requestError, this carries an httpCode alongside the error code and message.
     */
    fun requestFail(
        scene: Int, versionCode: String, versionName: String, consumeTime: Long,
        httpCode: String, errorCode: String, errorMsg: String
    )
}
