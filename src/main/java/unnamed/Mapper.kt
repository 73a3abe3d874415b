package unnamed

/**
 * Class responsible for mapping data of one type into another.
 */
interface Mapper<T : Any,V> {

    fun transform(from:T, requestOptions: RequestOptions): V?
}
