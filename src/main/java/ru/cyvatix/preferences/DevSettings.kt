/*
 * Developer switches and host overrides, each a typed value over its own key in the injected
 * SharedPreferences. Every default is false or an empty string, so a fresh install runs with all
 * switches off and no host overrides.
 */
package ru.cyvatix.preferences

import android.content.SharedPreferences
import io.denison.typedvalue.common.BoolValue
import io.denison.typedvalue.common.StringValue
import javax.inject.Inject
import javax.inject.Singleton

/** Developer settings, kept in preferences. An empty custom host means the configured one. */
@Singleton
class DevSettings @Inject constructor(preferences: SharedPreferences) {

    val customSearchHost = StringValue(preferences, "dev_custom_search_host", "")

    /**
     * FiltersRepository reads this when it builds a search's filters: true enables the filter that
     * keeps only the cheapest proposal of each validating airline.
     */
    val showOneProposalForEachAirline = BoolValue(preferences, "dev_one_proposal_for_each_airline", false)

    /**
     * SearchModule reads this when it builds the logging interceptor: true logs whole bodies
     * (BODY), false only request and response lines (BASIC).
     */
    val showBodyInNetworkLogs = BoolValue(preferences, "dev_body_in_network_logs", false)

    val customGateScriptsHost = StringValue(preferences, "dev_custom_gate_scripts_host", "")

    val isCharter = BoolValue(preferences, "dev_charter", false)

    val hotelsTabEnabled = BoolValue(preferences, "dev_hotels_tab_enabled", false)

    val debugWebViewScripts = BoolValue(preferences, "dev_debug_web_view_scripts", false)

    val assistedBookingAeroflotTestApi = BoolValue(preferences, "dev_ab_aeroflot_test_api", false)

    val assistedBookingKiwiTestApi = BoolValue(preferences, "dev_ab_kiwi_test_api", false)

    val assistedBookingKiwiPriceChangeDebug = BoolValue(preferences, "dev_ab_kiwi_price_change_debug", false)

    val assistedBookingDisableCardNumberValidation = BoolValue(preferences, "dev_ab_disable_card_number_validation", false)

    val assistedBookingApi2 = BoolValue(preferences, "dev_ab_api2", false)

    val assistedBookingUralAirlines = BoolValue(preferences, "dev_ab_ural_airlines", false)

    val highlightAssistedAgenciesInFilters = BoolValue(preferences, "dev_highlight_assisted_agencies", false)
}
