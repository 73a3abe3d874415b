package unnamed

interface KeyedRegistry {
    operator fun <T : Any> get(key: RegistryKey<T>): T?
    operator fun contains(key: RegistryKey<*>): Boolean

    operator fun <T : Any> set(key: RegistryKey<T>, value: T)

    fun <T : Any> remove(key: RegistryKey<T>)
    fun <T : Any> require(key: RegistryKey<T>): T {
        return get(key) ?: error("No instance for key $key")
    }
    fun <T : Any> getOrPut(key: RegistryKey<T>, block: () -> T): T

    fun keys(): List<RegistryKey<*>>
}
