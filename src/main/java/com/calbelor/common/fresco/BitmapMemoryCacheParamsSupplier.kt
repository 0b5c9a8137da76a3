package com.calbelor.common.fresco

import android.app.ActivityManager
import android.content.Context
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.MemoryCacheParams

/**
 * Sizes Fresco's decoded-bitmap memory cache from the memory the system gives this app: an eighth
 * of it, each image at most a quarter of the cache.
 */
class BitmapMemoryCacheParamsSupplier(context: Context) : Supplier<MemoryCacheParams> {

    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    override fun get(): MemoryCacheParams {
        val maxCacheSize = activityManager.memoryClass * BYTES_IN_MEGABYTE / 8
        return MemoryCacheParams(maxCacheSize, MAX_CACHE_ENTRIES, maxCacheSize, MAX_CACHE_ENTRIES, maxCacheSize / 4)
    }

    private companion object {
        const val BYTES_IN_MEGABYTE = 1024 * 1024
        const val MAX_CACHE_ENTRIES = 256
    }
}
