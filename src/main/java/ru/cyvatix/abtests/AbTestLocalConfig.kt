package ru.cyvatix.abtests

import javax.inject.Inject

/** The A/B test values set on this device; handed to the A/B tests settings screen. */
class AbTestLocalConfig @Inject constructor()
