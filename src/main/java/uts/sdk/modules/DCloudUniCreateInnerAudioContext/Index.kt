/*
 * Defines the module's error subject, the table from numeric error codes to messages, and the
 * factory that returns a new AudioPlayer on each call. It also defines the failure object, which
 * looks up its message from that table using its code.
 */
package uts.sdk.modules.DCloudUniCreateInnerAudioContext

import io.dcloud.uts.Map
import io.dcloud.uts.utsArrayOf

val CreateInnerAudioUniErrorSubject = "uni-createInnerAudioContext"
val CreateInnerAudioContextUniErrors = Map<Number, String>(
    utsArrayOf(
        utsArrayOf(1107601, "system error."),
        utsArrayOf(1107602, "network error."),
        utsArrayOf(1107603, "file error."),
        utsArrayOf(1107604, "format error."),
        utsArrayOf(1107605, "unknown error."),
        utsArrayOf(1107609, "empty src.")
    )
)

val createInnerAudioContext = fun(): InnerAudioContext {
    return AudioPlayer()
}

class ICreateInnerAudioContextFail(val errCode: Number) {
    val errSubject = CreateInnerAudioUniErrorSubject
    /**
     * The non-null assertion throws a NullPointerException when errCode is not one of the six
     * table keys.
     */
    val errMsg = CreateInnerAudioContextUniErrors[errCode]!!
}
