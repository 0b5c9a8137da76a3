package ru.cyvatix.repositories.filters

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Filter values to apply to the next search's filters when they are built, e.g. "filter_stops" =
 * "0" for direct flights only.
 */
@Singleton
class FilterPresetsRepository @Inject constructor() {

    private val presets = mutableMapOf<String, String>()

    @Synchronized
    fun addFilterPreset(key: String, value: String) {
        presets[key] = value
    }

    /** The presets added so far; they are used once. */
    @Synchronized
    fun takePresets(): Map<String, String> = presets.toMap().also { presets.clear() }
}
