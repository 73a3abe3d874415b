package unnamed

/**
 * Holds no element, a single element, or an [ArrayList] of elements in one field.
 */
@JvmInline
value class InlineList<E>(private val holder: Any? = null) {

    /**
     * Adds [element], switching to an [ArrayList] once more than one element is held.
     */
    operator fun plus(element: E): InlineList<E> = if (holder == null) {
        InlineList(element)
    } else if (holder is ArrayList<*>) {
        (holder as ArrayList<E>).add(element)
        InlineList(holder)
    } else {
        val list = ArrayList<E>(4)
        list.add(holder as E)
        list.add(element)
        InlineList(list)
    }
}
