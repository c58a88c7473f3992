/*
 * Wraps a fixed migration list; invoking it with a scope runs
 * DataMigrationInitializer.runMigrations on that list.
 */
package app.datastore

import androidx.datastore.core.DataMigration

internal class MigrationInitializerJob<T>(
    private val migrations: List<DataMigration<T>>
) {
    suspend operator fun invoke(scope: MigrationScope<T>) {
        DataMigrationInitializer.runMigrations(migrations, scope)
    }
}
