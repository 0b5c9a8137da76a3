/*
 * Copies each new value of the app's region into the "hl_preferences" file under "region", where
 * the hotel side reads it; observePreferences starts the copying.
 */
package ru.cyvatix.hotels

import android.content.Context
import io.reactivex.disposables.Disposable
import ru.cyvatix.preferences.AppPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the hotel side's preferences in step with the app's: the user's region.
 */
@Singleton
class HotelsPreferencesObserver @Inject constructor(
    context: Context,
    private val appPreferences: AppPreferences
) {

    private val hotelsPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private var subscription: Disposable? = null

    fun observePreferences() {
        // Disposing the earlier subscription first means a repeated call leaves one copier
        // running, not two.
        subscription?.dispose()
        subscription = appPreferences.region.asObservable()
            .distinctUntilChanged()
            .subscribe { region -> hotelsPreferences.edit().putString(KEY_REGION, region).apply() }
    }

    companion object {
        const val PREFERENCES = "hl_preferences"
        const val KEY_REGION = "region"
    }
}
