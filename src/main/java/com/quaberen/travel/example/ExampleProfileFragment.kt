/*
 * Shows a white list of rows, each pairing a label with a factory for a screen that the app router
 * opens on tap. The rows are rebuilt on every read of rows, so the currency label follows the
 * current code. When the currency screen hands back a code, it is stored and the list is rebuilt.
 */
package com.quaberen.travel.example

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.calbelor.feature.auth.login.LoginFragment
import ru.cyvatix.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.contacts.ContactsFragment
import ru.cyvatix.screen.currencies.CurrenciesFragment
import ru.cyvatix.screen.dev.ui.DevSettingsFragment
import ru.cyvatix.screen.documents.DocumentsFragment
import ru.cyvatix.screen.profile.BankCardFragment
import ru.cyvatix.screen.subscriptionsall.view.AllSubscriptionsFragment
import ru.cyvatix.ui.appwidget.BestPricesSettingsFragment

/**
 * The example host's profile menu, the Profile tab's root: each row opens its screen of the SDK.
 */
class ExampleProfileFragment : Fragment() {

    /**
     * Fetched once, when the fragment is constructed.
     */
    private val app = AppComponent.get()

    // The currency row shows the code the currency screen hands back.
    private var currency = app.settingsRepository().currency

    /**
     * A getter, not a stored list: each read calls getString, so it needs the fragment attached,
     * and it builds fresh labels and factories.
     */
    private val rows: List<Pair<String, () -> Fragment>> get() = listOf(
        getString(R.string.example_profile_contacts) to { ContactsFragment() },
        getString(R.string.example_profile_currency, currency) to { CurrenciesFragment.create(::onCurrencyChosen) },
        getString(R.string.example_profile_documents) to { DocumentsFragment() },
        getString(R.string.example_profile_bank_card) to { BankCardFragment() },
        getString(R.string.example_profile_subscriptions) to { AllSubscriptionsFragment() },
        getString(R.string.example_profile_widget) to { BestPricesSettingsFragment() },
        getString(R.string.example_profile_dev_settings) to { DevSettingsFragment() },
        getString(R.string.example_profile_hotels_sign_in) to { LoginFragment.create() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context).apply {
            setBackgroundColor(Color.WHITE)
            showRows()
        }

    private fun ListView.showRows() {
        // Read once, so the click listener indexes the same list the adapter shows, even though
        // the property builds a new list on each read.
        val rows = rows
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows.map { it.first })
        // The factory runs on each tap, so every tap opens a new fragment.
        setOnItemClickListener { _, _, position, _ -> app.appRouter().openScreen(rows[position].second()) }
    }

    private fun onCurrencyChosen(code: String) {
        // Stores the code and, if the view exists, rebuilds the rows so the currency label shows
        // it.
        currency = code
        (view as ListView?)?.showRows()
    }
}
