package ru.cyvatix.screen.currencies.di

import javax.inject.Scope

/**
 * The lifetime of one currency screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CurrenciesScope
