package ru.cyvatix.screen.ticketdetails.model.adapteritem

/** The subscription of a shown ticket; the -ING states last while the server is asked. */
enum class SubscribeState { NOT_AVAILABLE, NOT_SUBSCRIBED, SUBSCRIBING, SUBSCRIBED, UNSUBSCRIBING }
