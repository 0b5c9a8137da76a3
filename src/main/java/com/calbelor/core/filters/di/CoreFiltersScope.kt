/*
 * Dagger scope that keeps one FiltersRepository per CoreFiltersComponent.
 */
package com.calbelor.core.filters.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CoreFiltersScope
