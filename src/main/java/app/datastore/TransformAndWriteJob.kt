/*
 * Calls the stored suspend transform once on the stored initial value and returns its result.
 */
package app.datastore

internal class TransformAndWriteJob<T>(
    private val initialValue: T,
    private val transform: suspend (T) -> T
) {
    /**
     * 执行转换
     *
     * @return 转换后的值
     */
    suspend operator fun invoke(): T {
        val newValue = transform(initialValue)
        return newValue
    }
}
