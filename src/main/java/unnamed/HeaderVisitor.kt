package unnamed

public interface HeaderVisitor : NamedValues {

    public companion object {
        /** Shared default instance. */
        public val default: HeaderVisitor = EmptyHeadersVisitor
    }
}
