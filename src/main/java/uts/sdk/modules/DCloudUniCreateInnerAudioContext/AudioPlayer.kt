/*
 * Wraps an ExoPlayer, built on the host app's Context, behind the InnerAudioContext interface.
 * Assigning src loads and prepares the media, and play, pause, seek and stop go straight to the
 * player. The time properties read the player's millisecond positions as seconds. The class
 * listens to its own player and turns buffering, ready, ended and start-of-playback changes into
 * named events, which emit passes to each callback registered under that name in a shared list of
 * name–callback pairs kept by on and off.
 */
package uts.sdk.modules.DCloudUniCreateInnerAudioContext

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

import io.dcloud.uts.UTSAndroid

private typealias Callback = (res: Any) -> Unit

/** Listeners get the event's name, error listeners the failure. */
class AudioPlayer : InnerAudioContext, Player.Listener {
    /**
     * The `!!` throws if the host has not set the app Context before this object is constructed.
     */
    private val player = ExoPlayer.Builder(UTSAndroid.getAppContext()!!).build()
    /**
     * Kept in order of registration; a callback added twice appears twice and is called twice per
     * emit.
     */
    private val listeners = mutableListOf<Pair<String, Any>>()

    init {
        // Registering itself routes the player's state callbacks to the overrides below.
        player.addListener(this)
    }

    /**
     * ExoPlayer reports an unknown duration as a negative value, so it is clamped to 0 first:
     * unknown gives 0.0, 1500 ms gives 1.5.
     */
    override var duration: Number
        get() = maxOf(0L, player.duration) / 1000.0
        set(value) {}
    override var currentTime: Number
        get() = player.currentPosition / 1000.0
        set(value) = seek(value)
    /**
     * True whenever the player is not actively playing, including while buffering or after the
     * media has ended.
     */
    override var paused: Boolean
        get() = !player.isPlaying
        set(value) {}
    /**
     * Preparing on assignment means buffering and then canplay can fire before play is called.
     */
    override var src = ""
        set(value) {
            field = value
            player.setMediaItem(MediaItem.fromUri(value))
            player.prepare()
        }
    override var startTime: Number = 0
    override var buffered: Number
        get() = player.bufferedPosition / 1000.0
        set(value) {}
    override var autoplay = false
    override var loop = false
    override var obeyMuteSwitch = true
    override var volume: Number = 1
    override var playbackRate: Number? = 1

    override fun pause() = player.pause()

    override fun stop() = player.stop()

    override fun play() {
        // With no media set, error listeners get the failure and the player is never asked to
        // play.
        if (src.isEmpty()) return emit("error", ICreateInnerAudioContextFail(1107609))
        player.play()
    }

    /**
     * Seconds become milliseconds with the fraction truncated: 1.2505 gives 1250.
     */
    override fun seek(position: Number) = player.seekTo((position.toDouble() * 1000).toLong())

    override fun destroy() = player.release()

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_BUFFERING -> emit("waiting")
            Player.STATE_READY -> emit("canplay")
            Player.STATE_ENDED -> emit("ended")
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Only the switch into playing produces an event; the switch out of it emits nothing.
        if (isPlaying) emit("play")
    }

    /**
     * The payload defaults to the event name, so ordinary listeners receive for example "canplay".
     * Error listeners, stored with their own type, are called through the same cast with the
     * failure object.
     */
    private fun emit(event: String, res: Any = event) =
        listeners.filter { it.first == event }.forEach { (it.second as Callback)(res) }

    private fun on(event: String, callback: Any) {
        listeners += event to callback
    }

    private fun off(event: String, callback: Any) {
        // Removes a single matching pair, and only when the callback equals the one registered, so
        // the same function instance must be passed.
        listeners -= event to callback
    }

    override fun onCanplay(callback: Callback) = on("canplay", callback)
    override fun onPlay(callback: Callback) = on("play", callback)
    override fun onPause(callback: Callback) = on("pause", callback)
    override fun onStop(callback: Callback) = on("stop", callback)
    override fun onEnded(callback: Callback) = on("ended", callback)
    override fun onTimeUpdate(callback: Callback) = on("timeUpdate", callback)
    override fun onError(callback: (ICreateInnerAudioContextFail) -> Unit) = on("error", callback)
    override fun onWaiting(callback: Callback) = on("waiting", callback)
    override fun onSeeking(callback: Callback) = on("seeking", callback)
    override fun onSeeked(callback: Callback) = on("seeked", callback)
    override fun offCanplay(callback: Callback) = off("canplay", callback)
    override fun offPlay(callback: Callback) = off("play", callback)
    override fun offPause(callback: Callback) = off("pause", callback)
    override fun offStop(callback: Callback) = off("stop", callback)
    override fun offEnded(callback: Callback) = off("ended", callback)
    override fun offTimeUpdate(callback: Callback) = off("timeUpdate", callback)
    override fun offError(callback: (ICreateInnerAudioContextFail) -> Unit) = off("error", callback)
    override fun offWaiting(callback: Callback) = off("waiting", callback)
    override fun offSeeking(callback: Callback) = off("seeking", callback)
    override fun offSeeked(callback: Callback) = off("seeked", callback)
}
