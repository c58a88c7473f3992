package app.datastore

import androidx.datastore.core.DataMigration

internal class RunMigrationsJob<T>(
    private val migrations: List<DataMigration<T>>,
    private val initializers: MutableList<suspend () -> Unit>
) {
    suspend operator fun invoke(initState: T): T {
        // Each step starts from the previous state. When shouldMigrate is true, the state becomes
        // migrate's result and cleanUp() is queued. Otherwise the state passes through unchanged.
        return migrations.fold(initState) { prevState, migration ->
            if (migration.shouldMigrate(prevState)) {
                initializers.add { migration.cleanUp() }
                migration.migrate(prevState)
            } else {
                prevState
            }
        }
    }
}
