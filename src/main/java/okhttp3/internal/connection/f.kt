package okhttp3.internal.connection

/** The attribution's names: the keys under which it is kept and sent (c) and its event's name (a). */
class f {
    class c {
        companion object a {
            fun a() = "adid"
            fun b() = "campaign"
            fun c() = "attribution"
            fun d() = "network"
            fun e() = "adjust_token"
            fun f() = "attribution_token"
            fun g() = "device_id"
        }
    }

    class a {
        companion object a {
            fun a() = "attribution"
        }
    }
}
