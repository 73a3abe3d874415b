package unnamed

internal class MutableIntStateFlow(
    initial : Int
) : SharedFlowBase<Int>(
  replay = 1,
  extraBufferCapacity = Int.MAX_VALUE,
  mf.DROP_OLDEST
), d92<Int> {
    override val value: Int
        get() = synchronized(this) { snapshotValue }

    init {
        tryEmit(initial)
    }

    fun tryIncrement(by : Int) = synchronized(this){ tryEmit(snapshotValue + by) }
}
