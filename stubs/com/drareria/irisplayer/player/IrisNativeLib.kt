// Stand-in for the app's native audio engine, the JNI library "native-lib" behind IrisPlayer's
// nativePlayer* functions, which can't be had here. It keeps the engine's state (loaded track,
// position on the looper clock, play/pause, loop, plugin settings) in plain Kotlin and reports back
// through IrisPlayer's own callbacks, as the native code did: 145 length, 144 and 146 at 0 on a new track,
// 151 playing / 152 paused with the position, 146 position ticks, 148 after a seek, 147 track ended
// with its id, 149 loop, 160 plugin, 161/162 intensity/integration. It decodes no audio: the track
// length comes from the WAV header of the descriptor it is given.
package com.drareria.irisplayer.player

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.FileDescriptor
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.IdentityHashMap

object IrisNativeLib {
    private const val TICK_MS = 1000L
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val engines = IdentityHashMap<IrisPlayer, Engine>()
    private var nextHandle = 1L

    /** Libraries the app asked for; this stand-in is all of them. */
    val loadedLibraries = mutableSetOf<String>()

    fun loadLibrary(name: String) {
        loadedLibraries.add(name)
    }

    fun registerNatives() {}

    private class Engine(val handle: Long) {
        var trackId = -1L
        var fd: FileInputStream? = null
        var lengthMs = 0L
        var playing = false
        var positionMs = 0L
        var startedAt = 0L
        var loop = false
        var plugin = false
        var intensity = 0f
        var integration = 0f
        var spotifyToken: String? = null
        var ticker: Runnable? = null

        fun position(): Long {
            if (!playing) return positionMs
            val p = positionMs + (SystemClock.uptimeMillis() - startedAt)
            return if (lengthMs > 0) minOf(p, lengthMs) else p
        }
    }

    /** Calls on a player that was already deleted find no engine and are ignored. */
    private fun engine(p: IrisPlayer) = engines[p]

    private fun report(p: IrisPlayer, code: Int, value: Long) {
        handler.post { p.callbackLong(code, value) }
    }

    private fun reportFloat(p: IrisPlayer, code: Int, value: Float) {
        handler.post { p.callbackFloat(code, value) }
    }

    fun nativePlayerCreate(p: IrisPlayer): Long {
        val e = Engine(nextHandle++)
        engines[p] = e
        return e.handle
    }

    fun nativePlayerAcquire(p: IrisPlayer) {
    }

    fun nativePlayerRelease(p: IrisPlayer) {
        val e = engine(p) ?: return
        stopTicker(e)
        e.playing = false
        closeTrack(e)
    }

    fun nativePlayerDestroy(p: IrisPlayer) {
        engines.remove(p)
    }

    fun nativePlayerSetUriFd(p: IrisPlayer, id: Long, fd: Long, offset: Long, length: Long) {
        val e = engine(p) ?: return
        closeTrack(e)
        // The engine owns the detached descriptor from here on and closes it with the track.
        val stream = FileInputStream(fileDescriptorOf(fd.toInt()))
        e.fd = stream
        e.lengthMs = wavLengthMs(stream, offset)
        loadTrack(p, e, id)
    }

    fun nativePlayerSetUriS(p: IrisPlayer, id: Long, uri: String) {
        val e = engine(p) ?: return
        // Streaming needs a Spotify login first; without one the call is ignored.
        if (e.spotifyToken == null) return
        closeTrack(e)
        // The stream's length is unknown until it plays: 0, and the track never ends by itself.
        e.lengthMs = 0
        loadTrack(p, e, id)
    }

    fun nativePlayerLoginSpotify(p: IrisPlayer, token: String) {
        engine(p)?.spotifyToken = token
    }

    fun nativePlayerplay(p: IrisPlayer) {
        val e = engine(p) ?: return
        if (e.trackId < 0 || e.playing) return
        e.playing = true
        e.startedAt = SystemClock.uptimeMillis()
        report(p, 151, e.positionMs)
        schedule(p, e)
    }

    fun nativePlayerpause(p: IrisPlayer) {
        val e = engine(p) ?: return
        if (!e.playing) return
        e.positionMs = e.position()
        e.playing = false
        stopTicker(e)
        report(p, 152, e.positionMs)
    }

    fun nativePlayerreset(p: IrisPlayer) {
        val e = engine(p) ?: return
        stopTicker(e)
        e.playing = false
        closeTrack(e)
        e.trackId = -1
        e.positionMs = 0
        e.lengthMs = 0
        report(p, 152, 0)
    }

    fun nativePlayerseek(p: IrisPlayer, position: Long) {
        val e = engine(p) ?: return
        if (e.trackId < 0) return
        e.positionMs = if (e.lengthMs > 0) position.coerceIn(0, e.lengthMs) else maxOf(0, position)
        e.startedAt = SystemClock.uptimeMillis()
        report(p, 148, e.positionMs)
        if (e.playing) schedule(p, e)
    }

    fun nativePlayerloop(p: IrisPlayer, loop: Boolean) {
        val e = engine(p) ?: return
        e.loop = loop
        report(p, 149, if (loop) 1 else 0)
    }

    fun nativePlayerIrisPlugin(p: IrisPlayer, on: Boolean) {
        val e = engine(p) ?: return
        e.plugin = on
        report(p, 160, if (on) 1 else 0)
    }

    fun nativePlayerSetIrisIntensity(p: IrisPlayer, intensity: Float) {
        val e = engine(p) ?: return
        e.intensity = intensity
        reportFloat(p, 161, intensity)
    }

    fun nativePlayerSetIrisIntegration(p: IrisPlayer, integration: Float) {
        val e = engine(p) ?: return
        e.integration = integration
        reportFloat(p, 162, integration)
    }

    fun nativePlayerRequestUIState(p: IrisPlayer) {
        val e = engine(p) ?: return
        report(p, 145, e.lengthMs)
        report(p, 146, e.position())
        report(p, 149, if (e.loop) 1 else 0)
        report(p, 160, if (e.plugin) 1 else 0)
        reportFloat(p, 161, e.intensity)
        reportFloat(p, 162, e.integration)
        report(p, if (e.playing) 151 else 152, e.position())
    }

    private fun loadTrack(p: IrisPlayer, e: Engine, id: Long) {
        e.trackId = id
        e.positionMs = 0
        e.startedAt = SystemClock.uptimeMillis()
        report(p, 145, e.lengthMs)
        report(p, 144, 0)
        // a new track starts at 0, paused or playing
        report(p, 146, 0)
        // A track loaded while playing starts playing at once.
        if (e.playing) {
            report(p, 151, 0)
            schedule(p, e)
        }
    }

    private fun schedule(p: IrisPlayer, e: Engine) {
        stopTicker(e)
        val tick = object : Runnable {
            override fun run() {
                if (!e.playing) return
                val pos = e.position()
                if (e.lengthMs in 1..pos) {
                    if (e.loop) {
                        e.positionMs = 0
                        e.startedAt = SystemClock.uptimeMillis()
                        report(p, 146, 0)
                    } else {
                        e.playing = false
                        e.positionMs = 0
                        e.ticker = null
                        report(p, 147, e.trackId)
                        return
                    }
                } else {
                    report(p, 146, pos)
                }
                handler.postDelayed(this, nextDelay(e))
            }
        }
        e.ticker = tick
        handler.postDelayed(tick, nextDelay(e))
    }

    private fun nextDelay(e: Engine): Long {
        val left = e.lengthMs - e.position()
        return if (e.lengthMs > 0 && left < TICK_MS) maxOf(left, 1) else TICK_MS
    }

    private fun stopTicker(e: Engine) {
        e.ticker?.let { handler.removeCallbacks(it) }
        e.ticker = null
    }

    /** The JVM's descriptor object for a raw descriptor number (what the JNI side receives). */
    private fun fileDescriptorOf(fd: Int): FileDescriptor = FileDescriptor().also {
        FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }.setInt(it, fd)
    }

    private fun closeTrack(e: Engine) {
        try {
            e.fd?.close()
        } catch (ignored: Exception) {
        }
        e.fd = null
    }

    /** Length of a PCM WAV stream starting at [offset] of the descriptor, 0 when it is not one. */
    private fun wavLengthMs(stream: FileInputStream, offset: Long): Long {
        return try {
            val channel = stream.channel
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            channel.read(header, offset)
            if (String(header.array(), 0, 4) != "RIFF" || String(header.array(), 8, 4) != "WAVE") return 0
            val byteRate = header.getInt(28).toLong()
            var pos = offset + 12
            val chunk = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
            while (true) {
                chunk.clear()
                if (channel.read(chunk, pos) < 8) return 0
                val size = chunk.getInt(4).toLong() and 0xffffffffL
                if (String(chunk.array(), 0, 4) == "data") {
                    return if (byteRate > 0) size * 1000 / byteRate else 0
                }
                pos += 8 + size
            }
            @Suppress("UNREACHABLE_CODE") 0
        } catch (e: Exception) {
            0
        }
    }
}
