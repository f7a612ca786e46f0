package app.network.touch

import kotlin.time.ExperimentalTime
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A timer which can be restarted and cancelled at any time, invoking a callback on every
 * tick with the elapsed time and another one when the timeout is reached.
 *
 * @param timeoutMillis timeout for this timer, in milliseconds
 * @param delayMillis interval between two ticks, in milliseconds
 */
@OptIn(ExperimentalTime::class)
abstract class ResettableTimer(private val timeoutMillis: Long, private val delayMillis: Long) {

	private val scope = CoroutineScope(Dispatchers.Main)

	private var job: Job? = null

	private lateinit var clockMark: TimeMark

	abstract fun onExpired()

	abstract fun onTick(elapsedMillis: Long)

	fun start() {
		// Cancelling first keeps only one loop running and restarts timing from zero.
		job?.cancel()
		job = scope.launch {
			clockMark = TimeSource.Monotonic.markNow()
			// With timeoutMillis 1000 and delayMillis 300, ticks come at about 0, 300, 600 and 900
			// ms, then onExpired.
			while (clockMark.elapsedNow().inWholeMilliseconds.toInt() < timeoutMillis) {
				onTick(clockMark.elapsedNow().inWholeMilliseconds)
				delay(delayMillis)
			}
			onExpired()
		}
	}

	fun cancel() {
		// onExpired is not called after a cancel.
		job?.cancel()
	}
}
