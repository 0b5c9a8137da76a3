/*
 * Scope annotation shared by both ticket details components.
 */
package ru.cyvatix.screen.ticketdetails.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class TicketDetailsScope
