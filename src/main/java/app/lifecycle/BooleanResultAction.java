package app.lifecycle;

import kotlin.Unit;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
import kotlin.jvm.functions.Function1;

/**
 * Forwards each Boolean it receives to the owner. Both kinds take the same path, so kind changes
 * nothing here.
 */
public final class BooleanResultAction implements Function1 {
    public final int kind;
    public final ProducerScope owner;

    public BooleanResultAction(ProducerScope owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        SendChannel owner = this.owner;
        Boolean value = (Boolean) p0;
        // A null value throws a NullPointerException here, before anything is sent.
        value.getClass();
        switch (kind) {
            case 0:
                {
                    // when the non-blocking send fails, the value is sent again in a blocking call
                    Object sendResult = ChannelsKt.trySendBlocking(owner, value);
                    // trySendBlocking makes the blocking resend when the first try fails. A result
                    // that still failed is discarded, and unit is returned either way.
                    if (!(sendResult instanceof ChannelResult.Failed)) {
                        Unit sent = (Unit) sendResult;
                        Unit unit = Unit.INSTANCE;
                    } else {
                        Object inner = sendResult;
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Object sendResult = ChannelsKt.trySendBlocking(owner, value);
                    if (!(sendResult instanceof ChannelResult.Failed)) {
                        Unit sent = (Unit) sendResult;
                        Unit unit = Unit.INSTANCE;
                    } else {
                        Object inner = sendResult;
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
