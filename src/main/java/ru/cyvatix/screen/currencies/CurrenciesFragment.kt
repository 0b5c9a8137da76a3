/*
 * Lets the user search for a currency and returns the chosen one to whoever created the screen.
 * Text typed in searchView goes to the presenter, which answers through displayItems. Tapping a
 * row goes to presenter.onCurrencySelected, and the presenter calls applyChanges to close the
 * screen and pass the currency to the callback given to create. The presenter comes from a Dagger
 * component built in onCreate, and createPresenter returns that same instance.
 */
package ru.cyvatix.screen.currencies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cyvatix.common.ui.util.hideKeyboard
import kotlinx.android.synthetic.main.fragment_currencies.*
import ru.cyvatix.base.R
import ru.cyvatix.di.FragmentModule
import ru.cyvatix.screen.currencies.adapter.CurrenciesListAdapter
import ru.cyvatix.screen.currencies.di.CurrenciesComponent
import ru.cyvatix.screen.currencies.di.DaggerCurrenciesComponent
import ru.cyvatix.ui.dialogs.RestartSearchDialog
import ru.cyvatix.ui.fragment.BaseMvpFragment
import ru.cyvatix.ui.views.LeftMarginDividerItemDecoration

class CurrenciesFragment : BaseMvpFragment<CurrenciesMvpView, CurrenciesPresenter>(), CurrenciesMvpView {

    /**
     * The lambda reads presenter only when a row is tapped, so it can be built before onCreate
     * assigns the presenter.
     */
    private val currenciesAdapter = CurrenciesListAdapter { presenter.onCurrencySelected(it) }

    /**
     * Set only through create; an instance made any other way just goes back in applyChanges
     * without reporting a currency.
     */
    private var onCurrencySelect: ((String) -> Unit)? = null

    companion object {
        fun create(callback: ((String) -> Unit)): CurrenciesFragment {
            return CurrenciesFragment().apply {
                onCurrencySelect = callback
            }
        }
    }

    private var component: CurrenciesComponent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the onCurrencySelect lambda, which is not stored in any
        // Bundle, across configuration changes.
        retainInstance = true
        component = createComponent()
        // Stays null if the component could not be created.
        presenter = component?.presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        component = null
        activity?.currentFocus?.let { hideKeyboard(it) }
    }

    override fun createPresenter(): CurrenciesPresenter {
        return getPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_currencies, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchView.setHintText(getString(R.string.hint_text_currency))
        searchView.focusOnEditText()
        // Every text change is forwarded to the presenter, which produces the filtered list.
        searchView.setOnSearchTextChanged(presenter::onSearchTextChanged)

        setUp()
    }

    override fun onBackPressed(): Boolean {
        hideKeyboard(searchView)
        // The keyboard is hidden before the base class handles the back press.
        return super.onBackPressed()
    }

    private fun createComponent(): CurrenciesComponent = DaggerCurrenciesComponent
        .builder()
        .appComponent(appComponent())
        .fragmentModule(FragmentModule(this))
        .build()

    override fun displayItems(items: List<CurrencyListItem>) {
        currenciesAdapter.setItems(items)
    }

    override fun applyChanges(currency: String) {
        // The presenter closes the screen first, then the callback receives the selected currency.
        presenter.goBack()
        onCurrencySelect?.invoke(currency)
    }

    override fun requestConfirmation(doOnConfirm: () -> Unit) {
        // The dialog runs doOnConfirm only if the user confirms; otherwise nothing happens.
        baseActivity.dialogDelegate.createDialog(
            RestartSearchDialog.Factory.create(
                doOnConfirm = doOnConfirm
            )
        )
    }

    private fun setUp() {
        rvCurrencies.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(LeftMarginDividerItemDecoration(it.context, color = R.color.profile_currencies_divider))
            it.adapter = currenciesAdapter
        }
    }
}
