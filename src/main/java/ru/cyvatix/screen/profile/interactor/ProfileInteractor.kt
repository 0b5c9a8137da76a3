package ru.cyvatix.screen.profile.interactor

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The profile screens' shared logic. The contacts screen is given it but talks to the profile
 * repositories itself, so nothing here is called yet.
 */
@Singleton
class ProfileInteractor @Inject constructor()
