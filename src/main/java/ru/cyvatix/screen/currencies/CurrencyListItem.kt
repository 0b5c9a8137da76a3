package ru.cyvatix.screen.currencies

/**
 * A currency of the list: its code, its name, and whether it is the one chosen now.
 */
data class CurrencyListItem(val code: String, val name: String, val isSelected: Boolean)
