/*
 * Stand-in for the measurement SDK's delayed task: when it runs, the tracker records the
 * engagement; cancel() stops it, schedule() arms it again.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class EngagementTask implements Runnable {
    public final ScreenTimeTracker tracker;
    public final Measurement measurement;
    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public long scheduledFor = -1;

    public EngagementTask(ScreenTimeTracker tracker, Measurement measurement, int kind) {
        this.tracker = tracker;
        this.measurement = measurement;
        this.kind = kind;
    }

    public void cancel() {
        handler.removeCallbacks(this);
        scheduledFor = -1;
    }

    public void schedule(long delayMillis) {
        handler.postDelayed(this, delayMillis);
        scheduledFor = SystemClock.elapsedRealtime() + delayMillis;
    }

    @Override
    public void run() {
        scheduledFor = -1;
        tracker.recordUserEngagement(false, false, SystemClock.elapsedRealtime());
    }
}
