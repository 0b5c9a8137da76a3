package ru.cyvatix.abtests

/**
 * An A/B test: the key its state is stored under, its states and the state of users outside it.
 */
interface AbTest<S : Enum<S>> {
    val key: String
    val defaultState: S
    val states: List<S>
    fun stateOf(name: String): S?
}
