package ru.cyvatix.repositories.locale

import android.content.Context
import androidx.core.os.ConfigurationCompat
import ru.cyvatix.preferences.AppPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocaleRepository @Inject constructor(
    private val context: Context,
    private val appPreferences: AppPreferences
) {

    /**
     * Takes the user's region from the country of the current locale. A locale without a country
     * keeps the region found before.
     */
    fun detectAndApplyRegion() {
        val country = ConfigurationCompat.getLocales(context.resources.configuration)[0]?.country.orEmpty()
        if (country.isNotEmpty() && country != appPreferences.region.get()) {
            appPreferences.region.set(country)
        }
    }
}
