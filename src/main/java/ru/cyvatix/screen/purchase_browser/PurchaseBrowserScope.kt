/*
 * Dagger scope for bindings that live as long as one purchase browser component.
 */
package ru.cyvatix.screen.purchase_browser

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PurchaseBrowserScope
