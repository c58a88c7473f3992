package app.lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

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
        Boolean value = (Boolean) p0;
        // A null value throws a NullPointerException here, before anything is sent.
        value.getClass();
        switch (kind) {
            case 0:
                {
                    // when the non-blocking send fails, the value is sent again in a blocking call.
                    // A result that still failed is discarded, and unit is returned either way.
                    ChannelsKt.trySendBlocking(owner, value);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ChannelsKt.trySendBlocking(owner, value);
                    return Unit.INSTANCE;
                }
        }
    }
}
