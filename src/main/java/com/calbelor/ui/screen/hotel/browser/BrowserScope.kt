/*
 * Dagger scope: one BrowserPresenter and one BrowserRouter per BrowserComponent.
 */
package com.calbelor.ui.screen.hotel.browser

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BrowserScope
