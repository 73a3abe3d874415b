// Stand-in for Ktor's internal empty Headers object, the default of unnamed/HeaderVisitor.kt: no names, no values.
package unnamed

object EmptyHeadersVisitor : HeaderVisitor {
    override val caseInsensitiveName: Boolean get() = true
    override fun getAll(name: String): List<String>? = null
    override fun names(): Set<String> = emptySet()
    override fun entries(): Set<Map.Entry<String, List<String>>> = emptySet()
    override fun isEmpty(): Boolean = true
}
