package ru.cyvatix.repositories.countries

import java.util.Locale
import javax.inject.Inject

/**
 * The countries a passenger can be a national of: every ISO country, named in the device language.
 */
class CountriesRepository @Inject constructor() {

    fun getCountries(): List<Country> = Locale.getISOCountries()
        .map { code -> Country(Locale("", code).displayCountry, code) }
        .sortedBy { it.name }
}
