/*
 * Stand-in for the measurement SDK's event sender: logEvent() files the event as an event parcel.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventSender {
    public final List<EventParcel> sent = new CopyOnWriteArrayList<>();

    public void logEvent(String origin, String name, Bundle params) {
        sent.add(new EventParcel(name, new EventParams(new Bundle(params)), origin, System.currentTimeMillis()));
    }
}
