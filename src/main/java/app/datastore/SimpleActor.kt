package app.datastore

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Hands each offered message, one at a time and in order, to b in scope a; c queues the messages
 * and d counts those not handled yet.
 */
internal class SimpleActor<T>(
    @JvmField val a: CoroutineScope,
    @JvmField val b: suspend (T) -> Unit,
) {
    @JvmField
    val c = Channel<T>(Channel.UNLIMITED)

    @JvmField
    val d = AtomicInteger(0)

    fun offer(message: T) {
        check(c.trySend(message).isSuccess) { "Channel was closed" }
        // The first message of an idle actor starts the job that drains the queue.
        if (d.getAndIncrement() == 0) {
            a.launch { SimpleActorOfferJob(this@SimpleActor)() }
        }
    }
}
