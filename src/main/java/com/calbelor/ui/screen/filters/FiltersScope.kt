package com.calbelor.ui.screen.filters

import javax.inject.Scope

/**
 * One instance per filters screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FiltersScope
