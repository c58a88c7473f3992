/*
 * Drains the actor's queue, receiving and consuming one message per pass and decrementing
 * remainingMessages until it reaches zero.
 */
package app.datastore

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

internal class SimpleActorOfferJob<T>(private val actor: SimpleActor<T>) {
    /**
     * 执行任务
     */
    @OptIn(InternalCoroutinesApi::class)
    suspend operator fun invoke() {
        val remaining = actor.remainingMessages.get()
        // remainingMessages counts pending items and must be positive on entry.
        check(remaining > 0)
        while (true) {
            // Before each receive, the Job in the actor scope is checked, and if it is no longer
            // active its cancellation exception is thrown.
            val parentJob = actor.scope.coroutineContext[Job]
            if (parentJob != null && !parentJob.isActive) {
                throw parentJob.getCancellationException()
            }
            actor.consumeMessage(actor.messageQueue.receive())
            if (actor.remainingMessages.decrementAndGet() == 0) {
                break
            }
        }
    }
}
