package ru.cyvatix.preferences

import android.content.SharedPreferences
import io.denison.typedvalue.common.BoolValue
import io.denison.typedvalue.common.StringValue
import javax.inject.Inject
import javax.inject.Singleton

/** Developer settings, kept in preferences. An empty custom search host means the configured one. */
@Singleton
class DevSettings @Inject constructor(preferences: SharedPreferences) {

    val customSearchHost = StringValue(preferences, "dev_custom_search_host", "")

    val showOneProposalForEachAirline = BoolValue(preferences, "dev_one_proposal_for_each_airline", false)

    val showBodyInNetworkLogs = BoolValue(preferences, "dev_body_in_network_logs", false)
}
