/*
 * Drives the module through its host entry point under Robolectric. host installs the application
 * as Context and creates a player. play attaches logging listeners, loads src and pumps the main
 * looper until an ended or error entry appears. The tests check these logged strings against
 * expected sequences for a one-second WAV file, an empty src and a destroyed player.
 */
package uts.sdk.modules.DCloudUniCreateInnerAudioContext

import io.dcloud.uniapp.extapi.createInnerAudioContext
import io.dcloud.uts.UTSAndroid
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper.idleMainLooper

/** The host app's part: hands UTSAndroid the app, then creates a player. */
fun host(): InnerAudioContext {
    // Must come before creation, because the player's constructor reads this Context.
    UTSAndroid.context = RuntimeEnvironment.getApplication()
    return createInnerAudioContext()
}

/** Plays src to its end or an error, idling the main looper, ExoPlayer's clock; returns events. */
fun play(src: String, player: InnerAudioContext = host()): List<String> {
    val log = mutableListOf<String>()
    for (on in listOf(player::onCanplay, player::onPlay, player::onWaiting, player::onEnded)) {
        // Each entry is the event name plus the duration at that moment, for example "canplay
        // 1.0".
        on { log += "$it ${player.duration}" }
    }
    player.onError { log += "error ${it.errCode} ${it.errMsg} ${it.errSubject}" }
    player.src = src
    player.play()
    (1..2000).any {
        // Each round advances the looper 10 ms, so the wait is capped at 2000 rounds.
        idleMainLooper(10, MILLISECONDS)
        Thread.sleep(1)
        // A true result stops any; "e" matches both "ended" and "error".
        log.any { it.startsWith("e") }
    }
    return log
}

/** Plays -Daudio=FILE_OR_URL, printing each event with the duration. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() = play(System.getProperty("audio", "")).forEach(::println)
}

@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    private val wav = "src/test/resources/second.wav"

    @Test
    fun createsANewPlayerOnEachCall() = assertNotSame(host(), host())

    @Test
    fun playsAFileToItsEnd() = host().run {
        // waiting shows 0.0 because the duration is still unknown while buffering.
        assertEquals(listOf("waiting 0.0", "canplay 1.0", "play 1.0", "ended 1.0"), play(wav, this))
        assertEquals(listOf(1.0, 1.0, true), listOf(currentTime, buffered, paused))
    }

    @Test
    fun offRemovesTheListener() = host().run {
        // Fails the test if it is ever invoked.
        val listener = { _: Any -> fail() }
        onPlay(listener)
        offPlay(listener)
        assertEquals("ended 1.0", play(wav, this).last())
    }

    @Test
    fun playWithEmptySrcFails() =
        assertEquals("error 1107609 empty src. uni-createInnerAudioContext", play("")[1])

    @Test
    fun destroyReleasesThePlayer() = host().run {
        destroy()
        // A released player emits nothing, so the loop runs all 2000 rounds and the log stays
        // empty.
        assertTrue(play(wav, this).isEmpty())
    }
}
