/*
 * The form's e-mail and phone, trimmed by ContactsView; either may be empty.
 */
package ru.cyvatix.screen.contacts

data class ContactsViewModel(val email: String, val phone: String)
