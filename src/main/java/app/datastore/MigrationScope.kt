package app.datastore

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds the data that migrations update: updateData replaces it by what the transform makes of it,
 * one update at a time.
 */
class MigrationScope<T>(initialData: T) {
    private val mutex = Mutex()

    var data: T = initialData
        private set

    suspend fun updateData(transform: suspend (T) -> T): T = mutex.withLock {
        transform(data).also { data = it }
    }
}
