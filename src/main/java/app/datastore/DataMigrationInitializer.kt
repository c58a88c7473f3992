package app.datastore

/**
 * 数据迁移处理
 *
 */
class DataMigrationInitializer<T> {
    companion object {
        suspend fun <T> runMigrations(migrations: List<DataMigration<T>>, scope: MigrationScope) {
            val initializers = mutableListOf<suspend () -> Unit>()

            // The fold runs inside scope.a. The queued a() calls run only after it returns.
            scope.a {
                migrations.fold(it) { prevState, migration ->
                    if (migration.b()) {
                        initializers.add { migration.a() }
                        migration.c()
                    } else {
                        prevState
                    }
                }
            }

            // 执行清理操作，保留第一个异常，其余作为被抑制的异常
            var failure: Throwable? = null
            // Every queued a() runs even if earlier ones throw. The first failure is rethrown
            // after the loop, with later failures attached as suppressed.
            initializers.forEach {
                try {
                    it.invoke()
                } catch (throwable: Throwable) {
                    if (failure == null) {
                        failure = throwable
                    } else {
                        failure?.addSuppressed(throwable)
                    }
                }
            }

            failure?.let {
                throw it
            }
        }
    }
}
