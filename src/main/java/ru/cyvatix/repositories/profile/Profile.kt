package ru.cyvatix.repositories.profile

/**
 * The user's profile as kept on the device.
 */
data class Profile(val name: String)
