package ru.cyvatix.abtests

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The A/B tests this user takes part in and their states.
 */
@Singleton
class AbTestsRepository @Inject constructor()
