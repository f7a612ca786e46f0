/*
 * Drives a ResettableTimer: it marks a monotonic start, calls onTick with elapsed milliseconds
 * every duration until interval passes, then calls start and returns.
 */
package app.data.db

import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

import kotlinx.coroutines.delay

@OptIn(ExperimentalTime::class)
internal class ResettableTimerStarter(private val timer: ResettableTimer) {

    suspend fun run() {
        timer.clockMark = TimeSource.Monotonic.markNow()
        while (true) {
            // Elapsed time is truncated to Int before the comparison.
            if (timer.clockMark.elapsedNow().inMilliseconds.toInt() < timer.interval) {
                timer.onTick(timer.clockMark.elapsedNow().inMilliseconds.toLong())
                delay(timer.duration)
            } else {timer.start(); return}
        }
    }
}
