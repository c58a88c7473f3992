package app.datastore

import androidx.datastore.core.DataMigration

/**
 * 数据迁移处理
 *
 */
class DataMigrationInitializer<T> {
    companion object {
        suspend fun <T> runMigrations(migrations: List<DataMigration<T>>, scope: MigrationScope<T>) {
            val initializers = mutableListOf<suspend () -> Unit>()

            // The fold runs inside scope.updateData. The queued cleanUp() calls run only after it
            // returns.
            scope.updateData {
                migrations.fold(it) { prevState, migration ->
                    if (migration.shouldMigrate(prevState)) {
                        initializers.add { migration.cleanUp() }
                        migration.migrate(prevState)
                    } else {
                        prevState
                    }
                }
            }

            // 执行清理操作，保留第一个异常，其余作为被抑制的异常
            var failure: Throwable? = null
            // Every queued cleanUp() runs even if earlier ones throw. The first failure is rethrown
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
