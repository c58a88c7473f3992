/*
 * Unregisters a receiver as a deferred call: the context and receiver are captured at
 * construction, and invoke removes the receiver and returns Unit, so the object fits wherever a
 * Function0 cleanup is expected.
 */
package app.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.receiver.StateReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import receiver.NetworkChangeReceiver;

/**
 * Unregisters the held receiver from the held context. Kind only picks the cast: 0 for NetworkChangeReceiver,
 * anything else for StateReceiver.
 */
public final class ReceiverUnregisterAction implements Function0 {
    public final int kind;
    public final Context context;
    public final BroadcastReceiver receiver;

    public ReceiverUnregisterAction(Context context, BroadcastReceiver receiver, int kind) {
        this.kind = kind;
        this.context = context;
        this.receiver = receiver;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if kind and receiver type disagree, and a
                // second invoke makes unregisterReceiver throw IllegalArgumentException because
                // the receiver is no longer registered.
                context.unregisterReceiver((NetworkChangeReceiver) receiver);
                return Unit.INSTANCE;
            default:
                context.unregisterReceiver((StateReceiver) receiver);
                return Unit.INSTANCE;
        }
    }
}
