/*
 * Holds one disk cache for inner audio, created on first use in the app cache folder. It is capped
 * by least-recently-used eviction, and releaseCache drops it so the next request builds a new one.
 */
package uts.sdk.modules.DCloudUniCreateInnerAudioContext

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import io.dcloud.uts.UTSAndroid

import java.io.File

object CacheManager {
    private var simpleCache: SimpleCache? = null

    fun getSimpleCache(): SimpleCache {
        if (simpleCache == null) {
            val fileCacheDir = File(UTSAndroid.getAppCachePath(), "uni-audio/inner")
            if (!fileCacheDir.exists()) {
                fileCacheDir.mkdirs()
            }
            println("cacheDir=>" + fileCacheDir.path)
            // 100 * 1024 * 1024L = 104,857,600 bytes, a Long as the evictor's size limit.
            val maxCacheSize = 100 * 1024 * 1024L
            val cacheEvictor = LeastRecentlyUsedCacheEvictor(maxCacheSize)
            simpleCache = SimpleCache(fileCacheDir, cacheEvictor)
        }
        return simpleCache!!
    }

    fun releaseCache() {
        simpleCache?.release()
        // Without resetting the field, getSimpleCache would keep returning the released instance.
        simpleCache = null
    }
}
