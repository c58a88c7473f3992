package app.datastore

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Hands each offered message, one at a time and in order, to consumeMessage in scope; messageQueue
 * queues the messages and remainingMessages counts those not handled yet.
 */
internal class SimpleActor<T>(
    @JvmField val scope: CoroutineScope,
    @JvmField val consumeMessage: suspend (T) -> Unit,
) {
    @JvmField
    val messageQueue = Channel<T>(Channel.UNLIMITED)

    @JvmField
    val remainingMessages = AtomicInteger(0)

    fun offer(message: T) {
        check(messageQueue.trySend(message).isSuccess) { "Channel was closed" }
        // The first message of an idle actor starts the job that drains the queue.
        if (remainingMessages.getAndIncrement() == 0) {
            scope.launch { SimpleActorOfferJob(this@SimpleActor)() }
        }
    }
}
