package unnamed

interface Sampler {
    fun sample(
        installState: d92<Int>
    ): hi0<SamplerCommand>

    companion object {
        val always: Sampler = AlwaysSampler()
        val never: Sampler = NeverSampler()
        fun create(
            from: Long = UInt.MIN_VALUE.toLong(),
            to: Long = Long.MAX_VALUE
        ): Sampler =
            RangeSampler(from, to)
    }
}
