/*
 * Base for a repeating task with an interval and a total duration; subclasses supply start and
 * onTick. The scope is built once at construction from the main dispatcher.
 */
package app.data.db;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public abstract class PeriodicTask {
   public final long duration;
   public final long interval;
   public Job job;
   public final CoroutineScope scope;
   public j.f0.d timer;

   public PeriodicTask(long interval, long duration) {
      this.interval = interval;
      this.duration = duration;
      this.scope = j.a.a.a.w0.m.o1.c.f(Dispatchers.getMain());
   }

   public abstract void start();

   public abstract void onTick(long millis);
}
