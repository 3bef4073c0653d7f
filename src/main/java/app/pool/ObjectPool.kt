/*
 * Keeps up to a fixed number of reusable objects in an array used as a stack. release and push add
 * at index size and acquire takes from index size - 1, so the last object returned is the first
 * handed out. Slots at index size and above hold null, and callers decide when objects go back.
 */
package app.pool

/**
 * Simple [ObjectPool] implementation. This is not thread safe. Use with care.
 *
 * @param T Type of this pool.
 *
 */
class ObjectPool<T : Any> {
    /**
     * Capacity is fixed at construction; entries 0 until size are the pooled objects.
     */
    val pool: Array<Any?>
    var size = 0

    /**
     * Creates a new pool with [.DEFAULT_POOL_SIZE] as limit.
     */
    constructor() {
        pool = arrayOfNulls(DEFAULT_POOL_SIZE)
    }

    /**
     * Creates a new pool with the given size as limit.
     *
     * @param maxPoolSize Max capacity of new pool.
     *
     * @throws IllegalArgumentException If [maxPoolSize] <= 0
     */
    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }

    /**
     * Obtains an instance from the pool.
     *
     * @return Instance from the pool, or null if the pool is empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun acquire(): T? {
        // With capacity 2, releasing a and then b makes acquire return b, then a, then null.
        return if (size > 0) {
            --size
            val `object` = pool[size] as T
            // Clearing the slot drops the pool's reference, so an object that has been handed out
            // is not kept alive by the pool.
            pool[size] = null
            `object`
        } else {
            null
        }
    }

    /**
     * Adds the instance to the pool if there is room, without checking for duplicates.
     *
     * @param instance the instance to add.
     */
    fun push(instance: Any?) {
        // Unlike release, this skips the duplicate check and drops the instance silently when the
        // pool is full. null is accepted and later comes back from acquire as null.
        if (size < pool.size) {
            pool[size] = instance
            ++size
        }
    }

    /**
     * Adds the specified element to the pool
     *
     * @param instance T instance to add to the pool
     * @return `true` if added successfully, else `false`
     *
     * @throws IllegalStateException if [instance] is already in the pool to prevent double-return
     */
    fun release(instance: Any): Boolean {
        // The duplicate check uses identity (===), so two equal but distinct objects can both be
        // pooled. It runs before the capacity check, so a duplicate throws even when the pool is
        // full.
        check(!isInPool(instance)) { "Already in the pool!" }
        return if (size < pool.size) {
            pool[size] = instance
            ++size
            true
        } else {
            // Didn't release to pool
            false
        }
    }

    /**
     * Linear check of whether this instance is in the pool or not
     */
    private fun isInPool(instance: Any): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) return true
        }
        return false
    }

    companion object {
        /**
         * Default pool capacity used by the no-argument constructor
         */
        private const val DEFAULT_POOL_SIZE = 256
    }
}
