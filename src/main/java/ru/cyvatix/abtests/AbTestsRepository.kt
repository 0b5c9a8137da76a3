package ru.cyvatix.abtests

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The A/B tests this user takes part in and their states.
 */
@Singleton
class AbTestsRepository @Inject constructor(private val localConfig: AbTestLocalConfig) {

    /** The app's A/B tests. */
    val tests: List<AbTest<*>> = listOf(BaggageUpsell3)

    /** The state set on this device, or the test's default one. */
    fun <S : Enum<S>> getTestState(test: AbTest<S>): S = localConfig.getState(test)?.let(test::stateOf) ?: test.defaultState
}
