/*
 * Marks objects created once per destination picker component.
 */
package com.calbelor.ui.screen.searchform.nested.destination

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DestinationPickerScope
