package unnamed

/**
 * Kotlin DSL for building [OptionsProto] instances.
 */
class OptionsDsl private constructor(private val builder: OptionsProto.Builder) {
    companion object {
        /**
         * PublishedApi lets public inline builder functions reach this internal factory.
         */
        @PublishedApi
        internal fun fromBuilder(builder: OptionsProto.Builder) = OptionsDsl(builder)
    }
    @PublishedApi
    internal fun build(): OptionsProto = builder.build()

    /**
     * A fresh wrapper over the builder's current list on each read, used as the receiver for
     * addAllOptions.
     */
    val options: OptionsList
        get() = OptionsList(builder.optionsList)
    fun OptionsList.addAllOptions(values: Iterable<Options>) {
        builder.addAllOptions(values)
    }
}
