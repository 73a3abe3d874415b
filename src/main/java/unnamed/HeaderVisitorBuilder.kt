package unnamed

class HeaderVisitorBuilder(size: Int) : BaseBuilder(true, size), ValueBuilder {
    override fun build(): BuiltValue {
        return DefaultBuiltValue(contents())
    }
}
