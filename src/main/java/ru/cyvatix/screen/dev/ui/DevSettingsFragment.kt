/*
 * Builds a developer settings screen whose switches, text field and buttons read and write debug
 * preferences, backend hosts and auth tokens, and which opens further debug screens. The fragment
 * is retained and injected once in onCreate, and onViewCreated then calls setUpViews, which sets
 * each switch and the marker field from its stored value before attaching the listener that writes
 * changes back. Two disposable containers split the async work: one holds background passes that
 * re-filter the current search's proposals, the other holds host-label subscriptions that last
 * only as long as the view. Token generation keeps a one-time backup of the earlier tokens, so the
 * restore button can put them back.
 */
package ru.cyvatix.screen.dev.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import cyvatix.common.ui.util.MonkeySafeClickListener

import com.ixdelia.core.featureflags.FeatureFlagsDefaultValueStorage
import com.ixdelia.core.featureflags.FeatureFlagsOverriddenValueStorage
import com.ixdelia.core.remoteconfig.RemoteConfig
import com.ixdelia.feature.featureflags.FeatureFlagsFragment
import com.ixdelia.feature.featureflags.FeatureFlagsSettingsDependencies

import io.denison.typedvalue.common.StringValue
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.dev_settings_fragment.*

import ru.cyvatix.abtests.AbTestLocalConfig
import ru.cyvatix.base.R
import ru.cyvatix.core.debug.SearchDebug
import ru.cyvatix.core.http.utils.MD5
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.preferences.DevSettings
import ru.cyvatix.repositories.filters.FiltersRepository
import ru.cyvatix.repositories.filters.domain.ancillary.OneProposalByAirlineFilter
import ru.cyvatix.repositories.filters.domain.filtering.FiltersResult
import ru.cyvatix.repositories.searching.SearchDataRepository
import ru.cyvatix.repositories.subscriptions.SubscriptionsPreferences
import ru.cyvatix.screen.auth.interactor.LoginInteractor
import ru.cyvatix.screen.common.view.TextWatcherAdapter
import ru.cyvatix.screen.dev.di.DaggerDevSettingsComponent
import ru.cyvatix.screen.dev.di.DevSettingsComponent
import ru.cyvatix.screen.dev.dialogs.DialogShowroomFragment
import ru.cyvatix.ui.AutofillGatesFragment
import ru.cyvatix.ui.activity.MainActivity
import ru.cyvatix.ui.fragment.BaseFragment
import ru.cyvatix.utils.AppBuildInfo

import timber.log.Timber

/**
 * Retained fragment: injected fields and filter state outlive view recreation, while view-bound
 * work is torn down in onDestroyView.
 */
class DevSettingsFragment : BaseFragment() {

    @Inject lateinit var subscriptionsPreferences: SubscriptionsPreferences
    @Inject lateinit var devSettings: DevSettings
    @Inject lateinit var searchDataRepository: SearchDataRepository
    @Inject lateinit var loginInteractor: LoginInteractor
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var filtersRepository: FiltersRepository
    @Inject lateinit var appBuildInfo: AppBuildInfo
    @Inject lateinit var featureFlagsOverriddenValueStorage: FeatureFlagsOverriddenValueStorage
    @Inject lateinit var featureFlagsDefaultValueStorage: FeatureFlagsDefaultValueStorage
    @Inject lateinit var localConfig: AbTestLocalConfig
    @Inject lateinit var remoteConfig: RemoteConfig

    /**
     * Built in inject and kept until onDestroy, which drops the reference.
     */
    private var component: DevSettingsComponent? = null
    /**
     * True while an airline filter pass runs. It is set and cleared on the main thread, so it
     * needs no locking.
     */
    private var isFiltering: Boolean = false
    /**
     * Holds only the background filter passes started by applyOneProposalByAirlineFilter.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    // The host labels' subscriptions hold this view's labels, so they go with the view
    private val viewDisposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate. With a retained instance, onCreate and onDestroy run once
        // across configuration changes, so injection and any running filter pass survive while
        // only the views are rebuilt.
        retainInstance = true
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onDestroy() {
        super.onDestroy()
        component = null
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable, so the next
        // onCreateView/onViewCreated round can add new label subscriptions to it.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewContainer: ViewGroup?,
        savedState: Bundle?
    ): View? = layoutInflater.inflate(R.layout.dev_settings_fragment, viewContainer, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here because the synthetic view properties used by setUpViews resolve only once the
        // layout is inflated.
        setUpViews()
    }

    fun inject() {
        // Must run before any injected field is read. onCreate calls it right after
        // super.onCreate.
        component = DaggerDevSettingsComponent.factory()
            .create(appComponent())
        component?.inject(this)
    }

    fun setUpViews() {
        // Initial selection is applied before the listeners are attached, so filling the screen
        // shows no toast and writes nothing.
        if (subscriptionsPreferences.isUserRequired) {
            userIdRequired.isChecked = true
        } else {
            userIdNotRequired.isChecked = true
        }

        userIdRequired.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                Toast.makeText(context, "Set user_id required true", Toast.LENGTH_SHORT).show()
                subscriptionsPreferences.isUserRequired = true
            }
        }
        userIdNotRequired.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                Toast.makeText(context, "Set user_id required false", Toast.LENGTH_SHORT).show()
                subscriptionsPreferences.isUserRequired = false
            }
        }

        scNetworkBodyLogs.isChecked = devSettings.showBodyInNetworkLogs.get()
        scNetworkBodyLogs.setOnCheckedChangeListener { _, isChecked ->
            devSettings.showBodyInNetworkLogs.set(isChecked)
        }

        // Unlike the other switches, this one does not write its preference directly. The filter
        // pass stores it once the proposals are re-filtered.
        scAirlinesFilter.isChecked = devSettings.showOneProposalForEachAirline.get()
        scAirlinesFilter.setOnCheckedChangeListener { _, isChecked ->
            applyOneProposalByAirlineFilter(isChecked)
        }

        scCharter.isChecked = devSettings.isCharter.get()
        scCharter.setOnCheckedChangeListener { _, isChecked ->
            devSettings.isCharter.set(isChecked)
        }

        scShowHotelsTab.isChecked = devSettings.hotelsTabEnabled.get()
        scShowHotelsTab.setOnCheckedChangeListener { _, isChecked ->
            devSettings.hotelsTabEnabled.set(isChecked)
        }

        scDebugWebViewScripts.isChecked = devSettings.debugWebViewScripts.get()
        scDebugWebViewScripts.setOnCheckedChangeListener { _, isChecked ->
            devSettings.debugWebViewScripts.set(isChecked)
        }

        aeroflotTestApiSwitch.isChecked = devSettings.assistedBookingAeroflotTestApi.get()
        aeroflotTestApiSwitch.setOnCheckedChangeListener { _, isChecked ->
            devSettings.assistedBookingAeroflotTestApi.set(isChecked)
        }

        kiwiTestApiSwitch.isChecked = devSettings.assistedBookingKiwiTestApi.get()
        kiwiTestApiSwitch.setOnCheckedChangeListener { _, isChecked ->
            devSettings.assistedBookingKiwiTestApi.set(isChecked)
        }

        kiwiPriceChangeDebugSwitch.isChecked = devSettings.assistedBookingKiwiPriceChangeDebug.get()
        kiwiPriceChangeDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            devSettings.assistedBookingKiwiPriceChangeDebug.set(isChecked)
        }

        disableCardNumberValidationSwitch.isChecked =
            devSettings.assistedBookingDisableCardNumberValidation.get()
        disableCardNumberValidationSwitch.setOnCheckedChangeListener { _, isChecked ->
            devSettings.assistedBookingDisableCardNumberValidation.set(isChecked)
        }

        assistedBookingApi2Switch.isChecked = devSettings.assistedBookingApi2.get()
        assistedBookingApi2Switch.setOnCheckedChangeListener { _, isChecked ->
            devSettings.assistedBookingApi2.set(isChecked)
            // The dependent switch can be toggled only while this one is on.
            assistedBookingUralAirlinesSwitch.isEnabled = isChecked
        }

        assistedBookingUralAirlinesSwitch.isChecked = devSettings.assistedBookingUralAirlines.get()
        // Reads the API 2 switch state, so it must come after that switch is filled above.
        assistedBookingUralAirlinesSwitch.isEnabled = assistedBookingApi2Switch.isChecked
        assistedBookingUralAirlinesSwitch.setOnCheckedChangeListener { _, isChecked ->
            devSettings.assistedBookingUralAirlines.set(isChecked)
        }

        highlightAssistedAgenciesInFiltersSwitch.isChecked =
            devSettings.highlightAssistedAgenciesInFilters.get()
        highlightAssistedAgenciesInFiltersSwitch.setOnCheckedChangeListener { _, isChecked ->
            devSettings.highlightAssistedAgenciesInFilters.set(isChecked)
        }

        tvGenToken.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                // The old tokens are read before the new ones are written, so the backup below
                // holds the values from before this click.
                val currentToken = sharedPreferences.getString(PREF_CURRENT_TOKEN, "")
                val initialToken = sharedPreferences.getString(PREF_TOKEN, "")

                // Each token is an MD5 hash of a fixed prefix plus a fresh random UUID, so every
                // click yields a different pair.
                val newInitialToken = MD5.getInstance().hash("dev-token" + UUID.randomUUID().toString())
                val newCurrentToken =
                    MD5.getInstance().hash("dev-token" + UUID.randomUUID().toString())
                sharedPreferences.edit()
                    .putString(PREF_TOKEN, newInitialToken)
                    .putString(PREF_CURRENT_TOKEN, newCurrentToken)
                    .apply()

                val savedInitialToken = sharedPreferences.getString(PREF_DEV_SAVED_INITIAL_TOKEN, "")
                val savedCurrentToken = sharedPreferences.getString(PREF_DEV_SAVED_CURRENT_TOKEN, "")

                // A backup is written only when none exists. For example, with tokens A/B, the
                // first click saves A/B and later clicks leave A/B in place, so restore always
                // returns to the pre-generation pair.
                if (savedInitialToken.isNullOrEmpty() && savedCurrentToken.isNullOrEmpty()) {
                    sharedPreferences.edit()
                        .putString(PREF_DEV_SAVED_CURRENT_TOKEN, currentToken)
                        .putString(PREF_DEV_SAVED_INITIAL_TOKEN, initialToken)
                        .apply()
                }

                Toast.makeText(
                    context,
                    "Сгенерированы токены\ninitial: $newInitialToken\ncurrent: $newCurrentToken",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

        tvRestoreToken.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                val savedInitialToken = sharedPreferences.getString(PREF_DEV_SAVED_INITIAL_TOKEN, "")
                val savedCurrentToken = sharedPreferences.getString(PREF_DEV_SAVED_CURRENT_TOKEN, "")

                // Only the initial-token backup is checked. If it is empty, nothing is written and
                // a message says there is nothing to restore.
                if (savedInitialToken.isNullOrEmpty()) {
                    Toast.makeText(
                        context,
                        "Токен не менялся, нечего восстанавливать",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Puts the backed-up pair back and deletes the backup keys, so the next
                    // generation saves a new backup.
                    sharedPreferences.edit()
                        .putString(PREF_CURRENT_TOKEN, savedCurrentToken)
                        .putString(PREF_TOKEN, savedInitialToken)
                        .remove(PREF_DEV_SAVED_CURRENT_TOKEN)
                        .remove(PREF_DEV_SAVED_INITIAL_TOKEN)
                        .apply()
                    Toast.makeText(
                        context,
                        "Восстановлены токены\n initial: $savedInitialToken\ncurrent: $savedCurrentToken",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        // The search host and the scripts host share one helper, each bound to its own preference
        // and label.
        setUpEditHostSettings(
            hostButton = llChangeSearchHost,
            currentHost = tvCustomSearchHost,
            dialogTitle = "Введите хост",
            hostPreference = devSettings.customSearchHost
        )
        setUpEditHostSettings(
            hostButton = llChangeScriptsHost,
            currentHost = tvCustomScriptsHost,
            dialogTitle = "Введите хост источника скриптов",
            hostPreference = devSettings.customGateScriptsHost
        )
        setUpDevMarker()

        tvAutofills.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(view: View) {
                addAutofillsFragment()
            }
        })
        tvOpenLastSearch.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                openSearchStatsScreen()
            }
        })
        tvDialogShowroom.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                openDialogShowroom()
            }
        })
        tvFeatureFlags.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(view: View) {
                openFeatureFlagsScreen()
            }
        })
        tvAbTests.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                openAbTestsScreen()
            }
        })
    }

    fun applyOneProposalByAirlineFilter(enabled: Boolean) {
        // A call made while a pass is running returns at once and starts no second pass.
        if (isFiltering) {
            return
        }
        isFiltering = true
        // The composite holds only filter passes, all finished by now.
        disposables.clear()

        // The filtering runs on the computation scheduler, and completion is observed on the main
        // thread, where isFiltering is reset.
        disposables.add(
            Completable
                .fromAction {
                    // Turns the airline filter on or off inside the shared ticket filters before
                    // they are applied.
                    filtersRepository.getTicketFilters()
                        .findFilter(OneProposalByAirlineFilter::class.java, -1)
                        ?.setEnabled(enabled)

                    val searchData = searchDataRepository.getSearchData()
                    // With no current search, there are no proposals to re-filter.
                    if (searchData != null) {
                        // The filters run over copies made by makeProposalsCopy, and the result is
                        // handed to the repository, which also applies sorting.
                        val filtersResult: FiltersResult = filtersRepository
                            .getTicketFilters()
                            .apply(makeProposalsCopy(searchData.proposals))

                        searchDataRepository.setFiltersResultAndApplySort(filtersResult)
                    }
                    // Stored with or without a search: the next search's filters start from it.
                    devSettings.showOneProposalForEachAirline.set(enabled)
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isFiltering = false },
                    { e ->
                        isFiltering = false
                        Timber.e(e)
                    }
                )
        )
    }

    fun setDevMarker(marker: String?) {
        // Passing null to putString removes the key, which is how a blank or reset marker is
        // cleared.
        sharedPreferences.edit()
            .putString("PREF_DEV_MARKER", marker)
            .apply()
    }

    fun setUpDevMarker() {
        val currentMarker = sharedPreferences.getString("PREF_DEV_MARKER", "")
        // The field is filled before the watcher is attached, so loading the stored marker does
        // not write it back.
        etDevMarker.setText(currentMarker)
        etDevMarker.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Blank text is stored as null. For example, "   " clears the marker, while " x"
                // is saved as typed.
                val marker: String? = if (s.isBlank()) null else s.toString()
                setDevMarker(marker)
            }
        })
        btnResetDevMarker.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(view: View) {
                // Clearing the text also fires the watcher, which stores null as well.
                etDevMarker.setText("")
                setDevMarker(null)
            }
        })
    }

    fun setUpEditHostSettings(
        hostButton: View,
        currentHost: TextView,
        dialogTitle: String,
        hostPreference: StringValue
    ) {
        // The label shows each value the preference's observable emits, on the main thread. The
        // subscription goes into viewDisposables so it ends with the view.
        viewDisposables.add(
            hostPreference
                .asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { value -> currentHost.text = value },
                    { error -> Timber.e(error) }
                )
        )

        hostButton.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                // Each click builds a new input prefilled with the current preference value.
                val hostInput = EditText(requireContext())
                hostInput.setText(hostPreference.get())
                AlertDialog.Builder(requireContext())
                    .setTitle(dialogTitle)
                    .setView(hostInput)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        hostPreference.set(hostInput.text.toString())
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        })
    }

    fun makeProposalsCopy(proposals: List<Proposal>): List<Proposal> {
        // The list is presized to the source size and returned from run, giving a new list of
        // copied proposals.
        return ArrayList<Proposal>(proposals.size).run {
            proposals.forEach { proposal ->
                add(Proposal(proposal).also { copy ->
                    copy.setFilteredNativePrices(LinkedHashMap(proposal.getFilteredNativePrices()))
                    copy.setTotalPriceWithFilters(proposal.getTotalPriceWithFilters())
                })
            }
            return@run this
        }
    }

    /**
     * Shown as an overlay through the host activity's router.
     */
    fun openDialogShowroom() {
        (activity as MainActivity)
            .appRouter
            .openOverlay(DialogShowroomFragment(), true, false)
    }

    fun openFeatureFlagsScreen() {
        (activity as MainActivity).appRouter.openScreen(
            FeatureFlagsFragment.create(
                object : FeatureFlagsSettingsDependencies {
                    override fun appType() = appBuildInfo.appType
                    override fun overriddenValueStorage() = featureFlagsOverriddenValueStorage
                    override fun defaultValueStorage() = featureFlagsDefaultValueStorage
                }
            )
        )
    }

    fun openAbTestsScreen() {
        // The settings screen is looked up by name, so it may be missing from the build
        val abTestsFragment: Fragment? = try {
            // Reflection looks up a static create(AbTestLocalConfig, RemoteConfig) method on the
            // named class.
            Class.forName("cyvatix.common.abTestsSettings.AbTestsSettingsFragment")
                .getMethod(
                    "create",
                    AbTestLocalConfig::class.java,
                    RemoteConfig::class.java
                )
                .invoke(null, localConfig, remoteConfig) as? Fragment
        } catch (throwable: Throwable) {
            // Any failure is logged, including a missing class, a missing method, or an exception
            // thrown by create, and no screen is opened.
            Timber.e(throwable, "Can't create AbTests settings fragment")
            return
        }

        // A null result opens nothing.
        abTestsFragment?.let {
            (requireActivity() as MainActivity).appRouter.openScreen(it)
        }
    }

    fun openSearchStatsScreen() {
        // The stats overlay opens only when search meta information has been recorded. Otherwise a
        // long toast is shown.
        if (SearchDebug.getInstance().isContainsSearchMetaInf) {
            (activity as MainActivity)
                .appRouter
                .openOverlay(SearchDevStatsFragment(), true, false)
        } else {
            Toast.makeText(activity, "No search was detected", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens the autofill gates screen as an overlay through the host activity's router.
     */
    fun addAutofillsFragment() {
        (activity as MainActivity)
            .appRouter
            .openOverlay(AutofillGatesFragment(), true, false)
    }

    companion object {
        /**
         * Keys of the active initial and current tokens, which the generate and restore buttons
         * overwrite.
         */
        const val PREF_TOKEN = "token"
        const val PREF_CURRENT_TOKEN = "current_token"

        /**
         * Backup keys, written by the first generation and removed by restore.
         */
        const val PREF_DEV_SAVED_INITIAL_TOKEN = "dev_saved_initial_token"
        const val PREF_DEV_SAVED_CURRENT_TOKEN = "dev_saved_current_token"
    }
}
