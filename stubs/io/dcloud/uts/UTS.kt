// Stand-in for the host app's runtime: the members that this module calls.
package io.dcloud.uts

import android.content.Context

class Map<K, V>(entries: List<List<Any>>) :
    HashMap<K, V>(entries.associate { it[0] as K to it[1] as V })

fun <T> utsArrayOf(vararg items: T) = items.toList()

object UTSAndroid {
    /** The app's Context, set by the host. */
    var context: Context? = null

    fun getAppContext() = context

    fun getAppCachePath() = context?.cacheDir?.path
}
