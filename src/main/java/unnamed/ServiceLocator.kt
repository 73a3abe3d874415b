/*
 * Keeps a process-wide map from a service type to one instance. Registration checks that the
 * instance is assignable to the type, and the first registration for a type wins. Lookup throws
 * IllegalArgumentException when nothing is registered.
 */
package unnamed

import java.util.HashMap

object ServiceLocator {

    private val serviceInstances = HashMap<Class<*>, Any>()
    private val serviceClasses = HashMap<Class<*>, Class<*>>()

    private fun <T> putService(clazz: Class<T>, serviceImpl: Any) {
        if (!clazz.isAssignableFrom(serviceImpl::class.java)) {
            throw IllegalArgumentException("$serviceImpl must be extend ${clazz.simpleName}")
        }
        if (serviceInstances[clazz] == null) {
            serviceInstances[clazz] = serviceImpl
        }
    }

    /**
     * 通过 class 获取已注册的 service 实例，未注册时抛出异常
     */
    fun <T> getService(clazz: Class<T>): T {
        val service = serviceInstances[clazz] ?: throw IllegalArgumentException("$clazz server not register")

        // This cast is unchecked and relies on the assignability check made at registration.
        return service as T
    }

    /**
     * 注册 service 实例，已注册的不会被覆盖
     */
    fun <T> registerService(clazz: Class<T>, provider: Any) {
        putService(clazz, provider)
    }
}
