package app.datastore

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds the data that migrations update: a() replaces it by what the transform makes of it, one
 * update at a time.
 */
class MigrationScope(initialData: Any?) {
    private val mutex = Mutex()

    var data: Any? = initialData
        private set

    suspend fun a(transform: suspend (Any?) -> Any?): Any? = mutex.withLock {
        transform(data).also { data = it }
    }
}
