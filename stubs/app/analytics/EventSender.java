/*
 * Stand-in for the measurement SDK's event sender: N() files the event as an event parcel.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventSender {
    public final List<A_2> sent = new CopyOnWriteArrayList<>();

    public void N(String origin, String name, Bundle params) {
        sent.add(new A_2(name, new w_2(new Bundle(params)), origin, System.currentTimeMillis()));
    }
}
