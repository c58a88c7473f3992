package app.datastore

internal class RunMigrationsJob<T>(
    private val migrations: List<DataMigration<T>>,
    private val initializers: MutableList<suspend () -> Unit>
) {
    suspend operator fun invoke(initState: T): T {
        // Each step starts from the previous state. When b() is true, the state becomes c()'s
        // result and a() is queued. Otherwise the state passes through unchanged.
        return migrations.fold(initState) { prevState, migration ->
            if (migration.b()) {
                initializers.add { migration.a() }
                migration.c()
            } else {
                prevState
            }
        }
    }
}
