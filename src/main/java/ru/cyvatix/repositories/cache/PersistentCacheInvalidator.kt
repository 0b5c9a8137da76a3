package ru.cyvatix.repositories.cache

import android.content.Context
import java.io.File
import javax.inject.Inject

/**
 * Empties the cache that outlives the process (files under [DIRECTORY]).
 */
class PersistentCacheInvalidator @Inject constructor(private val context: Context) {

    fun invalidateAll() {
        File(context.filesDir, DIRECTORY).listFiles()?.forEach { it.deleteRecursively() }
    }

    companion object {
        const val DIRECTORY = "persistent_cache"
    }
}
