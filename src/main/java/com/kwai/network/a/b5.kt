/*
 * Bundles a reward response, config and request, where b is the idMap entry keyed by the request's
 * hash code as text, or empty, and c runs f.f lazily.
 */
package com.kwai.network.a

import com.kwai.network.framework.adCommon.model.KNAdInfo
import unnamed.RewardConfig
import unnamed.RewardRequest

class b5(val rewardResponse: KNAdInfo, var rewardConfig: RewardConfig, var rewardRequest: RewardRequest) {
    var a = false
    val b = rewardRequest.idMap[rewardRequest.hashCode().toString()].orEmpty()
    val c = lazy {
        f.f(rewardResponse.knPackInfo?.riaidBase64Str)
    }
}
