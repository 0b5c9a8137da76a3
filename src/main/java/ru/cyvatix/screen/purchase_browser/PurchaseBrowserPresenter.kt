/*
 * Drives the purchase browser screen. setUp stores the screen's arguments and has to come before
 * init. init shows the gate's logo and price, installs the passenger-field reporting script, then
 * loads either the given URL (dev mode) or a buy URL fetched off the main thread. When the
 * progress animation ends, the page is shown and probed for name fields; the probe's result and
 * the page's own reports show or hide the passengers button. That button opens the passengers
 * sheet, and the sheet's closing triggers autofill; a back press needs one confirmation before it
 * leaves.
 */
package ru.cyvatix.screen.purchase_browser

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import cyvatix.common.navigation.AppRouter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.cyvatix.api.HostsConfig
import ru.cyvatix.di.MainActivityProvider
import ru.cyvatix.mvp.util.BasePresenter
import ru.cyvatix.preferences.DevSettings
import ru.cyvatix.repositories.currencies.CurrencyRatesRepository
import ru.cyvatix.repositories.passengers.SelectedPassengersRepository
import ru.cyvatix.repositories.searching.SearchDataRepository
import ru.cyvatix.screen.purchase_browser.passengers.PassengersBottomSheetFragment
import ru.cyvatix.screen.purchase_browser.statistics.model.WebViewParams
import ru.cyvatix.utils.PriceUtil
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

/**
 * The purchase browser: asks the flight engine for the buy URL of the chosen ticket's offer at the gate and
 * shows it, offers autofill of stored passengers on pages with passenger fields, and confirms
 * leaving.
 */
class PurchaseBrowserPresenter @Inject constructor(
    private val searchDataRepository: SearchDataRepository,
    private val okHttpClient: OkHttpClient,
    private val hostsConfig: HostsConfig,
    private val devSettings: DevSettings,
    private val appRouter: AppRouter,
    private val mainActivityProvider: MainActivityProvider,
    private val selectedPassengersRepository: SelectedPassengersRepository,
    private val currencyRatesRepository: CurrencyRatesRepository
) : BasePresenter<PurchaseBrowserMvpView>() {

    /**
     * These are set by setUp. url is later replaced by the URL actually opened, which is what
     * shareTicket sends.
     */
    private var devBrowser = false
    private var url = ""
    private var gate = ""
    private var searchId: String? = null
    /**
     * Only onExitClick sets this; after that, onBackPressed lets back presses through.
     */
    private var exitConfirmed = false

    fun setUp(devBrowser: Boolean, url: String?, gate: String?, searchId: String?) {
        this.devBrowser = devBrowser
        this.url = url.orEmpty()
        this.gate = gate.orEmpty()
        this.searchId = searchId
    }

    fun init() {
        // Without an attached view nothing starts, not even the buy URL request.
        val view = view ?: return
        view.showProgressBar()
        view.loadAgencyLogo(gate)
        view.showGatePlaceholder(gatePrice())
        view.setupTrackingScripts(listOf(PASSENGER_FIELDS_REPORT_JS))
        // In dev mode the URL given to setUp opens as it is, and the flight engine is not asked.
        if (devBrowser) {
            openUrl(url)
            return
        }
        // The blocking request runs on the io scheduler and its result is handled on the main
        // thread. Any failure, such as a missing search id, a bad HTTP status or an unexpected
        // body, ends in the server error message.
        manageSubscription(requestBuyUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openUrl(it) }, {
                Timber.e(it)
                this.view?.showAgencyAdapterServerError()
            }))
    }

    private fun openUrl(url: String) {
        this.url = url
        view?.setProgressBarToDeterminate()
        view?.showUrl(url)
    }

    // the chosen ticket's price at the gate (without one, the gate's cheapest in the current search), in the chosen currency
    private fun gatePrice(): String {
        // Collects this gate's terms from the chosen proposal alone, or else from every proposal
        // of the search, and keeps the lowest unified price. For example, terms priced 12000 and
        // 9800 give 9800, which is converted and formatted; with no terms for the gate the result
        // is an empty string.
        val unifiedPrice = (searchDataRepository.chosenProposal?.let(::listOf) ?: searchDataRepository.getSearchData()?.proposals.orEmpty())
            .mapNotNull { it.terms[gate] }
            .flatMap { it.values }
            .minOfOrNull { it.unifiedPrice } ?: return ""
        return PriceUtil.formatPriceWithCurrency(currencyRatesRepository.inChosenCurrency(unifiedPrice))
    }

    private fun requestBuyUrl(): Single<String> = Single.fromCallable {
        // The search id from setUp wins, then the current search's id; with neither, the Single
        // fails with an IOException.
        val searchId = this.searchId ?: searchDataRepository.getSearchData()?.searchId ?: throw IOException("No search")
        // A non-empty custom search host from the dev settings replaces the flight engine host.
        val host = devSettings.customSearchHost.get().ifEmpty { hostsConfig.flightEngineHost }
        // Builds, for example, host/v1/buy_url?search_id=S&gate=G, plus proposal=sign when a
        // ticket was chosen. HttpUrl.get throws on a malformed host, and inside fromCallable that
        // also fails the Single.
        val url = HttpUrl.get(host).newBuilder().addPathSegments(BUY_URL_PATH)
            .addQueryParameter("search_id", searchId).addQueryParameter("gate", gate)
            .apply { searchDataRepository.chosenProposal?.let { addQueryParameter("proposal", it.sign) } }.build()
        // use closes the response. The body is read before the status check so the error message
        // carries it.
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("$url: HTTP ${response.code()} $body")
            // The answer must be a JSON object with a string url field; anything else throws and
            // fails the Single.
            Gson().fromJson(body, JsonObject::class.java).get("url").asString
        }
    }

    fun progressAnimationFinished() {
        view?.hideProgressBar()
        view?.showWebPage()
        // The count probe runs only now that the page is showing.
        view?.checkPageForPassengerFields(PASSENGER_FIELDS_CHECK_JS)
    }

    fun onCheckPageForPassengerFieldsFinished(value: String) {
        // The script result arrives as text: "3" shows the button, while "0" or a non-number such
        // as "null" counts as 0 and hides it.
        if (value.toIntOrNull() ?: 0 > 0) view?.showPassengersButton() else view?.hidePassengersButton()
    }

    // called on the page's JavaScript thread
    fun onWebViewEvent(params: WebViewParams) {
        // Other event names are ignored. The button change is posted to the main thread because
        // views may not be touched from the script thread.
        if (params.event != EVENT_PASSENGER_FIELDS) return
        AndroidSchedulers.mainThread().scheduleDirect {
            if (params.passengerFields.isNullOrEmpty()) view?.hidePassengersButton() else view?.showPassengersButton()
        }
    }

    fun fillInfoButtonClicked() {
        // This only opens the sheet; filling happens later, in onOverlayClosed.
        appRouter.openModalBottomSheet(PassengersBottomSheetFragment())
    }

    // the passengers sheet closed: fill in whom it chose
    fun onOverlayClosed() {
        // The selection is read from the repository the passengers sheet writes on Done; with
        // nobody selected the page is left untouched.
        val passengers = selectedPassengersRepository.getSelectedPassengers()
        if (passengers.isEmpty()) return
        // For example, two passengers become [{"first_name":..,"last_name":..},{..}], which
        // replaces the PASSENGERS placeholder in FILL_JS.
        val values = passengers.map { mapOf("first_name" to it.firstName, "last_name" to it.lastName) }
        view?.fillPassengersInfo(FILL_JS.replace("PASSENGERS", Gson().toJson(values)))
    }

    fun shareTicket() {
        // Nothing is shared without an activity. The shared text is the last opened URL, or the
        // setUp URL if nothing has opened yet.
        val activity = mainActivityProvider.getActivity() ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        activity.startActivity(Intent.createChooser(send, null))
    }

    // once leaving is confirmed, back closes the browser
    fun onBackPressed(): Boolean {
        // Returning true consumes the press while the dialog asks; once onExitClick has set the
        // flag, false lets the press through.
        if (exitConfirmed) return false
        view?.showExitConfirmationDialog()
        return true
    }

    fun onExitClick() {
        // The flag is set before navigating back, so any later onBackPressed call no longer asks
        // again.
        exitConfirmed = true
        appRouter.back()
    }

    fun onBrowserClosed() {
        detachView(false)
    }

    companion object {
        /**
         * Appended to the chosen host in requestBuyUrl.
         */
        const val BUY_URL_PATH = "v1/buy_url"
        const val EVENT_PASSENGER_FIELDS = "passenger_fields"
        /**
         * The probe and the report both use this selector, so they count the same first_name and
         * last_name inputs.
         */
        private const val FIELDS_SELECTOR = "input[name=first_name],input[name=last_name]"

        // evaluates to the number of passenger fields on the page
        const val PASSENGER_FIELDS_CHECK_JS = "document.querySelectorAll('$FIELDS_SELECTOR').length"

        // reports the page's passenger fields through the JS interface
        const val PASSENGER_FIELDS_REPORT_JS = "android.onEvent(JSON.stringify({event:'$EVENT_PASSENGER_FIELDS'," +
            "url:location.href,passenger_fields:[].map.call(document.querySelectorAll('$FIELDS_SELECTOR'),function(e){return e.name;})}));"

        // fills the n-th passenger's values into the n-th field of each name
        private const val FILL_JS = "(function(p){p.forEach(function(v,i){Object.keys(v).forEach(function(k){" +
            "var e=document.getElementsByName(k)[i];if(e){e.value=v[k];}});});})(PASSENGERS);"
    }
}
