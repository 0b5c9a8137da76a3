package ru.cyvatix.abtests

/**
 * Baggage upsell, third run: NEW_DESIGN shows the ticket details in the experimental layout.
 */
object BaggageUpsell3 : AbTest<BaggageUpsell3.BaggageUpsellState> {

    override val key = "baggage_upsell_3"
    override val defaultState = BaggageUpsellState.CONTROL
    override val states = BaggageUpsellState.values().toList()

    override fun stateOf(name: String): BaggageUpsellState? = BaggageUpsellState.values().firstOrNull { it.name == name }

    enum class BaggageUpsellState { CONTROL, NEW_DESIGN }
}
