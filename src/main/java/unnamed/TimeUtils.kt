package unnamed

/** The time since an earlier stage: the mediation's r1 under its readable name (Messages). */
typealias TimeUtils = com.applovin.impl.sdk.utils.Messages
