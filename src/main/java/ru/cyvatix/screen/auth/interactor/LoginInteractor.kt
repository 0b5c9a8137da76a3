package ru.cyvatix.screen.auth.interactor

import javax.inject.Inject

/** The user's sign-in on the flights side; the developer settings only hold it. */
class LoginInteractor @Inject constructor()
