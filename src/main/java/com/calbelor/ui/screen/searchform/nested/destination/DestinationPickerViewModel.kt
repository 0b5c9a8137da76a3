package com.calbelor.ui.screen.searchform.nested.destination

sealed class DestinationPickerViewModel {

    class Error(val reason: String) : DestinationPickerViewModel()

    object Empty : DestinationPickerViewModel()

    /**
     * Before typing: the destinations picked before, newest first, and the cities near the current one.
     */
    class DefaultContent(
        val history: List<DestinationItem>,
        val locations: List<DestinationItem>
    ) : DestinationPickerViewModel()

    class AutoCompleteContent(
        val cities: List<DestinationItem>,
        val hotels: List<DestinationItem>,
        val airports: List<DestinationItem>,
        val pois: List<DestinationItem>
    ) : DestinationPickerViewModel()
}
