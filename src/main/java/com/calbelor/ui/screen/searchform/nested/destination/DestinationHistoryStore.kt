package com.calbelor.ui.screen.searchform.nested.destination

import android.content.Context
import com.calbelor.dependencies.CalbelorDependencies
import com.google.gson.Gson

/**
 * The destinations picked before, newest first, kept on the device as JSON in preferences.
 */
class DestinationHistoryStore(context: Context) {

    private val preferences = context.getSharedPreferences("hl_destination_history", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun history(): List<DestinationItem> = preferences.getString(KEY_HISTORY, null)
        ?.let { gson.fromJson(it, Array<DestinationItem>::class.java).toList() }
        .orEmpty()

    /**
     * Puts [item] first; a place picked again moves up, and only the latest [MAX_SIZE] are kept.
     */
    fun add(item: DestinationItem) {
        val updated = (listOf(item) + history().filter { it.kind != item.kind || it.id != item.id }).take(MAX_SIZE)
        preferences.edit().putString(KEY_HISTORY, gson.toJson(updated)).apply()
    }

    companion object {
        private const val KEY_HISTORY = "history"
        private const val MAX_SIZE = 5

        fun get(): DestinationHistoryStore = CalbelorDependencies.get().let { dependencies ->
            dependencies.component(DestinationHistoryStore::class.java) { DestinationHistoryStore(dependencies.application) }
        }
    }
}
