package app.datastore

/**
 * One migration of stored data: b() tells whether it wants to run, c() makes the migrated data,
 * a() cleans up after all migrations ran.
 */
interface DataMigration<T> {
    /** Cleans up what the migration left behind. */
    suspend fun a()

    /** Whether the migration wants to run. */
    suspend fun b(): Boolean

    /** The migrated data. */
    suspend fun c(): T
}
