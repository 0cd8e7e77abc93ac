package common

/**
 * A shared resource: create() makes the instance, close() releases it when the last user is done.
 */
interface PooledResource {

    fun create(): Any

    fun close(instance: Any)
}
