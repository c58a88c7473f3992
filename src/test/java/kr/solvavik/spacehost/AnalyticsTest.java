/*
 * Runs the analytics code directly under Robolectric: two launches of the main screen, a screen
 * time tracker fed times as offsets from its own start, and an event parcel written field by field
 * and read back through its creator. The tracker steps share one host and one tracker, so each
 * assertion depends on the calls before it.
 */
package kr.solvavik.spacehost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import app.analytics.EventParcel;
import app.analytics.EventParcelCreator;
import app.analytics.Measurement;
import app.analytics.ScreenTimeTracker;
import app.analytics.EngagementHost;
import app.analytics.EventParams;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.analytics.FirebaseAnalytics;

import firebase.FirebaseAnalyticsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Analytics: the instance made at start, the screen time tracker and the event parcel. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void mainScreenMakesTheAnalyticsInstanceOnce() {
        AppStartTest.launch(null);
        FirebaseAnalytics first = FirebaseAnalyticsHolder.firebaseAnalytics;
        // The instance must be made with the application, not with the activity that was launched.
        assertTrue(first.context instanceof SpaceApplication);
        // A second launch in the same test must leave the same object in the static holder.
        AppStartTest.launch(null);
        assertSame(first, FirebaseAnalyticsHolder.firebaseAnalytics);
    }

    @Test
    public void trackerSendsEngagementAfterOneSecondOnly() {
        EngagementHost host = new EngagementHost(new Measurement());
        ScreenTimeTracker tracker = new ScreenTimeTracker(host);
        long start = tracker.lastEventTime;

        // At 500 ms, under the 1000 ms minimum, nothing is sent, the last event time stays where
        // it was, and the log line gives the 500.
        assertFalse(tracker.recordUserEngagement(false, false, start + 500));
        assertTrue(host.events.sent.isEmpty());
        assertEquals(start, tracker.lastEventTime);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(
                l -> l.msg.equals("Screen exposed for less than 1000 ms. Event not sent. time: 500")));

        // At 1500 ms one _e event with origin auto carries _et 1500, the engagement time moves to
        // that moment, a timer is scheduled and the stored engagement time is set.
        assertTrue(tracker.recordUserEngagement(false, false, start + 1500));
        EventParcel event = host.events.sent.get(0);
        assertEquals("_e", event.name);
        assertEquals("auto", event.origin);
        assertEquals(1500, event.params.bundle.getLong("_et"));
        assertEquals(start + 1500, tracker.lastEngagementTime);
        assertTrue(tracker.timer.scheduledFor > 0);
        assertTrue(host.getStorage().lastEngagementTime.get() > 0);

        // With the second argument true at 2600, the call returns true but sends nothing; only the
        // last event time moves.
        assertTrue(tracker.recordUserEngagement(false, true, start + 2600));
        assertEquals(1, host.events.sent.size());
        assertEquals(start + 1500, tracker.lastEngagementTime);
        assertEquals(start + 2600, tracker.lastEventTime);
        // With the first argument true at 2700, a second event is sent; its _et is 2700 minus the
        // 1500 engagement time, giving 1200.
        assertTrue(tracker.recordUserEngagement(true, false, start + 2700));
        assertEquals(1200, host.events.sent.get(1).params.bundle.getLong("_et"));
    }

    @Test
    public void eventParcelReadsFieldsTwoToFiveAndSkipsUnknownOnes() {
        Bundle params = new Bundle();
        params.putLong("_et", 7);
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 9 comes first and is not one the creator reads, so the creator must step over it.
        SafeParcelWriter.writeInt(parcel, 9, 42);
        SafeParcelWriter.writeString(parcel, 2, "_e", false);
        SafeParcelWriter.writeParcelable(parcel, 3, new EventParams(params), 0, false);
        SafeParcelWriter.writeString(parcel, 4, "auto", false);
        SafeParcelWriter.writeLong(parcel, 5, 1234L);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewind so that createFromParcel starts at the header.
        parcel.setDataPosition(0);

        EventParcel event = (EventParcel) new EventParcelCreator().createFromParcel(parcel);
        assertEquals("_e", event.name);
        assertEquals(7, event.params.bundle.getLong("_et"));
        assertEquals("auto", event.origin);
        assertEquals(1234L, event.time);
        assertEquals(3, new EventParcelCreator().newArray(3).length);
    }
}
