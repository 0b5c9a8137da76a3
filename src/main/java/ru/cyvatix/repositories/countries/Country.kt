package ru.cyvatix.repositories.countries

/**
 * A country by its display name and ISO 3166 alpha-2 code.
 */
data class Country(val name: String, val code: String)
