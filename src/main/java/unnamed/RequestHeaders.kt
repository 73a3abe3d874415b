package unnamed

class RequestHeaders(values: Map<String, List<String>>) :
    StringValuesBase(true, values), HeaderValues {

    override fun toString(): String {
        return "Headers " + entries().toString()
    }
}
