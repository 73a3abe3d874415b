package unnamed

fun g8.copyAttributes(other: g8) =
    other.e().forEach {
        @Suppress("UNCHECKED_CAST")
        d(it as f8<Any>, other.f(it))
    }
