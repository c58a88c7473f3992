/*
 * Measures how long a screen stays engaged and reports that time as an "_e" event whose "_et"
 * parameter holds the elapsed milliseconds. The constructor starts both timestamps at the same
 * elapsedRealtime value. recordUserEngagement runs on the host's worker thread and compares the
 * caller's now against those timestamps. On success it advances them, sends the event and restarts
 * the timer.
 */
package app.analytics;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.M4;
import com.google.android.gms.internal.measurement.N4;

public final class ScreenTimeTracker {
   /**
    * Both fields start at the elapsedRealtime value read in the constructor, so the now passed by
    * callers is measured against that clock.
    */
   public long lastEngagementTime;
   public long lastEventTime;
   public final EngagementHost host;
   public final EngagementTask timer;

   public ScreenTimeTracker(EngagementHost host) {
      this.host = host;
      this.timer = new EngagementTask(this, host.measurement, 1);
      host.measurement.clock.getClass();
      long now = SystemClock.elapsedRealtime();
      this.lastEngagementTime = now;
      this.lastEventTime = now;
   }

   public final boolean recordUserEngagement(boolean force, boolean skipEvent, long now) {
      host.checkInitialized();
      host.checkOnWorkerThread();
      ((M4)N4.m.get()).getClass();
      // The wall-clock engagement time is stored unless the flag is on while measurement is
      // disabled.
      if(!host.measurement.flags.getBoolean(null, MeasurementFlag.ENGAGEMENT_TIME_MAIN_THREAD) || host.measurement.isEnabled()) {
         MeasurementStorage storage = host.getStorage();
         host.measurement.clock.getClass();
         long currentTimeMillis = System.currentTimeMillis();
         storage.lastEngagementTime.set(currentTimeMillis);
      }

      long elapsed = now - this.lastEventTime;
      // Example: with lastEventTime 5000 and now 5600, elapsed is 600. An unforced call then
      // returns false and leaves the timestamps and the timer unchanged.
      if(!force && elapsed < 1000L) {
         MeasurementLog shortLog = host.getLog();
         Long shortValue = elapsed;
         shortLog.verbose.log(shortValue, "Screen exposed for less than 1000 ms. Event not sent. time");
         return false;
      }

      // When an event will be sent, "_et" is measured from lastEngagementTime instead of
      // lastEventTime, and that marker moves to now. With skipEvent true, the time since the last
      // event is logged but no event is sent.
      if(!skipEvent) {
         elapsed = now - this.lastEngagementTime;
         this.lastEngagementTime = now;
      }

      MeasurementLog log = host.getLog();
      Long elapsedValue = elapsed;
      log.verbose.log(elapsedValue, "Recording user engagement, ms");
      Bundle params = new Bundle();
      params.putLong("_et", elapsed);
      boolean flag = !host.measurement.flags.areScreenParamsAllowed();
      ScreenService.copyParams(host.getScreenService().getScreenParams(flag), params, true);
      if(!skipEvent) {
         host.getEventSender().logEvent("auto", "_e", params);
      }

      // Each successful call cancels the pending timer and schedules it again for 3600000 ms,
      // which is one hour.
      this.lastEventTime = now;
      this.timer.cancel();
      this.timer.schedule(3600000L);
      return true;
   }
}
