/*
 * Keeps reusable objects in a fixed-capacity array used as a stack. acquire pops the most recently
 * released item, and release pushes one until the array is full. When types is TYPE_1 (0), release
 * accepts any instance. Any other value makes release throw IllegalStateException if the same
 * instance is already pooled.
 */
package pool

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
open class ObjectPool<T> {

    @JvmField
    val types: Int
    @JvmField
    val storage: Serializable
    @JvmField
    var size: Int = 0

    constructor(maxPoolSize: Int, types: Int) {
        this.types = types
        when (types) {
            TYPE_1 -> {
                // A maxPoolSize of zero or below throws IllegalArgumentException.
                require(maxPoolSize > 0) { "The max pool size must be > 0" }
                storage = arrayOfNulls<Any>(maxPoolSize)
            }
            else -> {
                require(maxPoolSize > 0) { "The max pool size must be > 0" }
                storage = arrayOfNulls<Any>(maxPoolSize)
            }
        }
    }


    fun acquire(): T? = when (types) {
        TYPE_1 -> if (size > 0) {
            val items = storage as Array<Any?>
            // For example, with size 3 this returns items[2] and nulls that slot, so the pool
            // drops its reference.
            items[--size].apply {
                items[size] = null
            } as T?
        } else null
        else -> if (size > 0) {
            val items = storage as Array<Any?>
            items[--size].apply {
                items[size] = null
            } as T?
        } else null
    }


    fun release(instance: T): Boolean {
        when (types) {
            TYPE_1 -> {
                val items = storage as Array<Any?>
                // A full pool returns false, and the caller keeps the instance.
                return if (size < items.size) {
                    items[size++] = instance
                    true
                } else false
            }
            else -> {
                val items = storage as Array<Any?>
                // An identity scan over every pooled item, so each release costs time in
                // proportion to size.
                check((0 until size).none { items[it] === instance }) { "Already in the pool!" }
                return if (size < items.size) {
                    items[size++] = instance
                    true
                } else false
            }
        }
    }

    constructor(size: Int, storage: String) {
        types = 2
        this.size = size
        this.storage = storage
    }

    companion object {
        private const val TYPE_1 = 0
    }

}
