/*
 * Maps each key to the decimal hashCode of the package name concatenated with the key, caching
 * results in a HashMap.
 */
package unnamed

object PackageKeyHasher {
    private val keyCache = HashMap<String, String>()

    fun getHashedKey(key: String): String {
        return if(keyCache.containsKey(key)) {
            keyCache[key] ?: ""
        } else {
            keyCache[key] = ("${AppContextHolder.instance.getAppContext().packageName}${key}").hashCode().toString()
            keyCache[key] ?: ""
        }
    }
}
