package app.analytics;

import android.os.Bundle;
import android.os.SystemClock;

import app.analytics.C_2;
import app.analytics.L1_2;
import app.analytics.P3_2;
import app.analytics.S2_2;
import app.analytics.W1_2;
import app.analytics.v3_2;

import com.google.android.gms.internal.measurement.M4;
import com.google.android.gms.internal.measurement.N4;

public final class ScreenTimeTracker {
   public long lastEngagementTime;
   public long lastEventTime;
   public final v3_2 host;
   public final S2_2 timer;

   /**
    * Both marks start at the same elapsedRealtime reading, so the first engagement is measured
    * from construction.
    */
   public ScreenTimeTracker(v3_2 host) {
      this.host = host;
      this.timer = new S2_2(this, host.a, 1);
      host.a.n.getClass();
      long now = SystemClock.elapsedRealtime();
      this.lastEngagementTime = now;
      this.lastEventTime = now;
   }

   /**
    * The now argument must come from the same elapsedRealtime clock as the constructor. The method
    * returns false only for a non-forced call under 1000 ms.
    */
   public final boolean recordUserEngagement(boolean force, boolean skipEvent, long now) {
      v3_2 host = this.host;
      host.j();
      host.n();
      ((M4)N4.m.get()).getClass();
      if(!host.a.g.r(null, C_2.n0) || host.a.j()) {
         W1_2 storage = host.f();
         host.a.n.getClass();
         long currentTimeMillis = System.currentTimeMillis();
         storage.o.b(currentTimeMillis);
      }

      // On an early return the marks are left unchanged, so the short time carries into the next
      // call.
      long elapsed = now - this.lastEventTime;
      if(!force && elapsed < 1000L) {
         L1_2 shortLog = host.g();
         Long shortValue = elapsed;
         shortLog.n.b(shortValue, "Screen exposed for less than 1000 ms. Event not sent. time");
         return false;
      }

      // With skipEvent the engagement mark is not advanced, so elapsed stays measured from the
      // last event.
      if(!skipEvent) {
         elapsed = now - this.lastEngagementTime;
         this.lastEngagementTime = now;
      }

      L1_2 log = host.g();
      Long elapsedValue = elapsed;
      log.n.b(elapsedValue, "Recording user engagement, ms");
      Bundle params = new Bundle();
      params.putLong("_et", elapsed);
      boolean flag = !host.a.g.v();
      P3_2.D(host.l().q(flag), params, true);
      if(!skipEvent) {
         host.k().N("auto", "_e", params);
      }

      this.lastEventTime = now;
      // The timer is re-armed for 3600000 ms, one hour after this event.
      this.timer.a();
      this.timer.b(3600000L);
      return true;
   }
}
