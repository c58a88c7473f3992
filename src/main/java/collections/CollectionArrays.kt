/*
 * Copies a collection's elements into arrays: toArray builds a new Object array, and toTypedArray
 * fills the caller's array or a new one of the same component type. Both size the array from
 * collection.size but go by the iterator. If it yields more elements, the array grows through
 * newCapacity. If it yields fewer, the result is trimmed.
 */
package collections

@Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE", "KotlinConstantConditions")
internal object CollectionArrays {

    @JvmField
    val EMPTY_ARRAY: Array<Any?> = emptyArray()

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // An empty collection gets the shared zero-length array, so no allocation is made.
        if (size == 0) return EMPTY_ARRAY

        val it = collection.iterator()
        if (!it.hasNext()) return EMPTY_ARRAY

        var result = arrayOfNulls<Any>(size)
        var resultSize = 0
        while (true) {
            result[resultSize++] = it.next()
            // The array is full. If the iterator is done, the exact-size array is returned.
            // Otherwise it grows and copying goes on.
            if (resultSize >= result.size) {
                if (!it.hasNext()) return result
                val newLen = newCapacity(resultSize)
                result = result.copyOf(newLen)
            } else if (!it.hasNext()) {
                return result.copyOf(resultSize)
            }
        }
    }

    @JvmStatic
    fun toTypedArray(collection: Collection<*>, ps: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // The first slot is set to null to mark that no elements follow.
            if (ps.size > 0) ps[0] = null
            return ps
        }

        val it = collection.iterator()
        if (!it.hasNext()) {
            if (ps.size > 0) ps[0] = null
            return ps
        }

        // Reflection allocates an array of the same runtime component type as ps, so the typed
        // result keeps the caller's element type.
        var result = if (size <= ps.size) ps else java.lang.reflect.Array.newInstance(ps.javaClass.componentType, size) as Array<Any?>
        var resultSize = 0
        while (true) {
            result[resultSize++] = it.next()
            if (resultSize >= result.size) {
                if (!it.hasNext()) return result
                val newLen = newCapacity(resultSize)
                result = result.copyOf(newLen)
            } else if (!it.hasNext()) {
                // When ps was big enough, the slot after the last element is nulled and ps itself
                // is returned untrimmed.
                if (result === ps) {
                    ps[resultSize] = null
                    return ps
                }
                return result.copyOf(resultSize)
            }
        }
    }

    private fun newCapacity(resultSize: Int): Int {
        // Infix ushr binds after the arithmetic, so this is (resultSize * 3 + 1) ushr 1, roughly
        // one and a half times the size. For example, 10 gives 31 ushr 1 = 15. If the
        // multiplication wraps, the result is no larger, and the length is clamped to
        // Int.MAX_VALUE - 2.
        val newLen = resultSize * 3 + 1 ushr 1
        return if (newLen <= resultSize) {
            if (resultSize >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            Int.MAX_VALUE - 2
        } else {
            newLen
        }
    }

}
