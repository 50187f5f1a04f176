/*
 * Declares the contract for an audio playback handle. It has mutable state properties, control
 * methods, and an on/off pair of listener methods for each event kind. Most listeners take an
 * untyped Any payload, while error listeners receive a typed failure object.
 */
package uts.sdk.modules.DCloudUniCreateInnerAudioContext

interface InnerAudioContext {
    /**
     * Numeric properties are typed as Number, so implementations accept Int, Long or Double values
     * alike.
     */
    var duration: Number
        get
        set
    var currentTime: Number
        get
        set
    var paused: Boolean
        get
        set
    var src: String
        get
        set
    var startTime: Number
        get
        set
    var buffered: Number
        get
        set
    var autoplay: Boolean
        get
        set
    var loop: Boolean
        get
        set
    var obeyMuteSwitch: Boolean
        get
        set
    var volume: Number
        get
        set
    /**
     * playbackRate is the only nullable property, so readers must handle a null value.
     */
    var playbackRate: Number?
        get
        set

    fun pause(): Unit

    fun stop(): Unit

    fun play(): Unit

    fun seek(position: Number): Unit

    fun destroy(): Unit

    fun onCanplay(callback: (res: Any) -> Unit): Unit

    fun onPlay(callback: (res: Any) -> Unit): Unit

    fun onPause(callback: (res: Any) -> Unit): Unit

    fun onStop(callback: (res: Any) -> Unit): Unit

    fun onEnded(callback: (res: Any) -> Unit): Unit

    fun onTimeUpdate(callback: (res: Any) -> Unit): Unit

    /**
     * Error listeners get an ICreateInnerAudioContextFail carrying errCode, errSubject and the
     * message looked up from the code table.
     */
    fun onError(callback: (ICreateInnerAudioContextFail) -> Unit): Unit

    fun onWaiting(callback: (res: Any) -> Unit): Unit

    fun onSeeking(callback: (res: Any) -> Unit): Unit

    fun onSeeked(callback: (res: Any) -> Unit): Unit

    /**
     * Each off method takes the same callback type as its matching on method.
     */
    fun offCanplay(callback: (res: Any) -> Unit): Unit

    fun offPlay(callback: (res: Any) -> Unit): Unit

    fun offPause(callback: (res: Any) -> Unit): Unit

    fun offStop(callback: (res: Any) -> Unit): Unit

    fun offEnded(callback: (res: Any) -> Unit): Unit

    fun offTimeUpdate(callback: (res: Any) -> Unit): Unit

    fun offError(callback: (ICreateInnerAudioContextFail) -> Unit): Unit

    fun offWaiting(callback: (res: Any) -> Unit): Unit

    fun offSeeking(callback: (res: Any) -> Unit): Unit

    fun offSeeked(callback: (res: Any) -> Unit): Unit
}
