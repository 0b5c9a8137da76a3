/*
 * Runs an in-app purchase page for a gate. A web view loads the page while a placeholder shows the
 * price and load progress; the presenter later crossfades the placeholder away. Autofill and
 * field-check scripts go from the presenter into the page, and page events come back through a
 * JavaScript bridge. The instance is retained, so onCreate and onDestroy run once, and the web
 * views outlive each view hierarchy. Each new layout re-adds the existing web views, and
 * onDestroyView detaches them. A window opened by the page goes into a second web view stacked
 * above the main one.
 */
package ru.cyvatix.screen.purchase_browser

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import cyvatix.common.ui.util.hideKeyboard
import cyvatix.common.ui.util.MonkeySafeClickListener

import com.google.gson.Gson
import com.calbelor.utils.kotlin.withArguments

import kotlinx.android.synthetic.main.fragment_purchase_browser.*

import ru.cyvatix.api.ImageUrlProvider
import ru.cyvatix.base.R
import ru.cyvatix.core.utils.CoreDefined
import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.FragmentModule
import ru.cyvatix.screen.purchase_browser.statistics.model.WebViewParams
import ru.cyvatix.ui.dialogs.base.GoofyDialog
import ru.cyvatix.ui.fragment.BaseFragment
import ru.cyvatix.ui.fragment.BaseMvpFragment
import ru.cyvatix.ui.toast.Toasts
import ru.cyvatix.ui.views.ObservableWebView
import ru.cyvatix.utils.AnimationUtils
import ru.cyvatix.utils.BackPressable
import ru.cyvatix.utils.extentions.fadeIn
import ru.cyvatix.utils.extentions.fadeOut

import timber.log.Timber

/**
 * Acts as the presenter's view, passes back presses to the presenter and receives the exit
 * dialog's result.
 */
class PurchaseBrowserFragment : BaseMvpFragment<PurchaseBrowserMvpView, PurchaseBrowserPresenter>(),
    PurchaseBrowserMvpView, BackPressable, GoofyDialog.OnDialogActionCallback {

    /**
     * Created once by createWebView and reused across every view hierarchy until onDestroy
     * destroys it.
     */
    private var webView: ObservableWebView? = null
    /**
     * Non-null only while a page-opened window is shown; it draws above the main web view because
     * it is added to the container after it.
     */
    private var secondaryWebView: WebView? = null
    /**
     * When true, any progress report counts as a finished load in onProgressChanged.
     */
    private var restoreState = false
    /**
     * Injected into every page the main web view finishes loading; setupTrackingScripts replaces
     * the whole list.
     */
    private val trackingScripts = mutableListOf<String>()

    private var agencyName: String? = null
    private var pageLoaded = false
    /**
     * Holds the fill-info button's current fade, so a new fade can cancel a running one instead of
     * fighting it.
     */
    private var animator: Animator? = null
    /**
     * The placeholder-to-page crossfade; onSaveInstanceState reads it to tell whether loading is
     * still shown.
     */
    private var pagePlaceholderAnimator: Animator? = null
    private var component: PurchaseBrowserComponent? = null
    // The retained web views outlive the activity: their context is the current activity, or the application while detached
    private val webContext = MutableContextWrapper(null)

    /**
     * Runs after every inflate: it wires the new layout's buttons and puts the retained web views
     * into the new container.
     */
    @SuppressLint("InflateParams")
    private fun setUpViews() {
        tvBuyHint.text = getString(
            R.string.text_purchase_browser_hint,
            requireContext().packageManager
                .getApplicationLabel(requireContext().applicationInfo)
                .toString()
        )
        btnFillInfo.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(view: View) {
                presenter.fillInfoButtonClicked()
            }
        })
        btnBack.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(view: View) {
                // Back first steps through the popup's own history; a popup with no history is
                // closed and destroyed, which reveals the main page again.
                if (secondaryWebView != null) {
                    if (secondaryWebView!!.canGoBack()) {
                        secondaryWebView!!.goBack()
                    } else {
                        webViewContainer.removeView(secondaryWebView)
                        secondaryWebView!!.destroy()
                        secondaryWebView = null
                    }
                } else {
                    webView?.goBack()
                }
            }
        })
        btnForward.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(view: View) {
                webView?.goForward()
            }
        })
        // The share button shows only when the build info enables ticket sharing.
        btnShare.visibility =
            if (AppComponent.get().appBuildInfo().sharingTicketsEnabled) View.VISIBLE else View.GONE
        btnShare.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(view: View) {
                presenter.shareTicket()
            }
        })
        tvAgencyName.text = agencyName?.capitalize() ?: ""

        // The main web view is added first and the popup second, so an open popup stays on top
        // after a configuration change.
        webViewContainer.removeAllViews()
        webViewContainer.addView(webView)
        secondaryWebView?.let { webViewContainer.addView(it) }

        setUpBrowserNav()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        webContext.setBaseContext(context)
    }

    override fun onDetach() {
        // Swapping the base before the activity goes keeps the retained web views from pointing at
        // that activity.
        webContext.setBaseContext(webContext.applicationContext)
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the presenter, component and web views across configuration
        // changes; only the view callbacks repeat.
        retainInstance = true
        createComponent()
        // The presenter has to be set before the arguments are passed to setUp below.
        component?.let { presenter = it.getBrowserPresenter() }

        arguments?.let { bundle ->
            agencyName = bundle.getString(KEY_AGENCY)
            val devBrowser = bundle.getBoolean(KEY_DEV_BROWSER, false)
            // A missing url or gate reaches the presenter as an empty string; a missing search id
            // stays null.
            val url = bundle.getString(KEY_URL, "")
            val gate = bundle.getString(KEY_GATE, "")
            presenter.setUp(devBrowser, url, gate, bundle.getString(KEY_SEARCH_ID))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_purchase_browser, container, false)
        // Reuses the retained web view when one exists, taking it off its old parent first,
        // because a view can have only one parent.
        createWebView()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setTitle(String.format(getString(R.string.browser_title), agencyName?.capitalize() ?: ""))
        // Only a first show makes the presenter start loading; after recreation the saved bundle
        // restores the screen without a new load.
        if (savedInstanceState != null) {
            restoreViewState(savedInstanceState)
        } else {
            presenter.init()
        }
    }

    override fun onPause() {
        dismissDialog()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Still loading only if the placeholder is shown and not being crossfaded away
        val isPlaceholderVisible = clPurchasePlaceholder.visibility == View.VISIBLE
        // Example: the placeholder is visible but its crossfade is running, so false is saved and
        // the restored screen shows the page.
        val isAnimationFinished =
            pagePlaceholderAnimator == null || !pagePlaceholderAnimator!!.isStarted && !pagePlaceholderAnimator!!.isRunning
        outState.putBoolean(IS_LOADING_STATE, (isPlaceholderVisible) && isAnimationFinished)
        outState.putInt(PROGRESS_VALUE, progressBar.progress)
        outState.putString(PRICE_TEXT, tvTicketPrice.text.toString())
        // The web view's back and forward history goes into the same bundle, for restoreViewState
        // to use.
        webView?.saveState(outState)
    }

    private fun restoreViewState(savedState: Bundle) {
        // A web view made anew (the process was killed) gets back the pages saved with the state
        if (webView?.url == null) webView?.restoreState(savedState)
        val isLoadingState = savedState.getBoolean(IS_LOADING_STATE)
        tvTicketPrice.text = savedState.getString(PRICE_TEXT, "")
        // Loading state: the progress bar and placeholder show, and the container is hidden but
        // keeps its layout space.
        if (isLoadingState) {
            progressBar.progress = savedState.getInt(PROGRESS_VALUE, 0)
            progressBar.visibility = View.VISIBLE
            clPurchasePlaceholder.visibility = View.VISIBLE
            webViewContainer.visibility = View.INVISIBLE
        } else {
            progressBar.visibility = View.GONE
            clPurchasePlaceholder.visibility = View.GONE
            webViewContainer.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Runs only when the fragment is finally destroyed, not on a configuration change, because
        // the instance is retained.
        destroyWebView()
        presenter.onBrowserClosed()
        component = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        activity?.currentFocus?.let { it.hideKeyboard() }
        super.onDestroyView()

        // Detaching the web views here lets the next layout's container adopt them.
        webView?.let {
            if (retainInstance) {
                // the container also holds the popup's web view, if one is open: both are retained
                (it.parent as? ViewGroup)?.removeAllViews()
            }
        }
    }

    override fun onOverlayClosed() {
        super.onOverlayClosed()
        presenter.onOverlayClosed()
    }

    /**
     * Returns the instance assigned in onCreate rather than building a new one.
     */
    override fun createPresenter(): PurchaseBrowserPresenter {
        return presenter
    }

    /**
     * The autofill script's result is ignored; the toast shows as soon as the script is queued.
     */
    override fun fillPassengersInfo(js: String) {
        webView?.evaluateJavascript(js) { }
        Toasts.showAutofillAlert(activity)
    }

    override fun checkPageForPassengerFields(js: String) {
        if (js.isBlank()) {
            return
        }
        // The script's result string goes back to the presenter once the page has evaluated it.
        webView?.evaluateJavascript(js, { value -> presenter.onCheckPageForPassengerFieldsFinished(value) })
    }

    override fun showPassengersButton() {
        // Cancelling first stops a running hide from ending after the new show, or the other way
        // round.
        if (animator != null && animator!!.isRunning) {
            animator!!.cancel()
        }
        animator = btnFillInfo.fadeIn(true)
    }

    override fun hidePassengersButton() {
        if (animator != null && animator!!.isRunning) {
            animator!!.cancel()
        }
        animator = btnFillInfo.fadeOut(View.GONE, true)
    }

    /**
     * The bar stays indeterminate until setProgressBarToDeterminate resets it to 0; after that
     * onProgressChanged fills it.
     */
    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
        progressBar.isIndeterminate = true
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    override fun showAgencyAdapterServerError() {
        hideProgressBar()
        Toasts.Search.showAgencyAdapterServerError(application)
    }

    override fun setProgressBarToDeterminate() {
        progressBar.isIndeterminate = false
        progressBar.progress = 0
    }

    /**
     * Every load the presenter asks for carries the Referer header from makeHeaders.
     */
    override fun showUrl(url: String) {
        val headers = makeHeaders()
        webView?.loadUrl(url, headers)
    }

    override fun showGatePlaceholder(price: String) {
        tvTicketPrice.text = price
    }

    override fun showWebPage() {
        // The returned animator is kept so that a save during the crossfade records the page as
        // shown.
        pagePlaceholderAnimator = AnimationUtils.crossfadeViews(clPurchasePlaceholder, webViewContainer)
    }

    override fun loadAgencyLogo(gateId: String) {
        ivAgencyLogo.setImageURI(
            ImageUrlProvider.gateLogoImage(
                gateId,
                resources.getDimensionPixelSize(R.dimen.agency_logo_width),
                resources.getDimensionPixelSize(R.dimen.agency_logo_height)
            )
        )
    }

    /**
     * New scripts take effect from the next finished page; the page already loaded is not re-run.
     */
    override fun setupTrackingScripts(scripts: List<String>) {
        trackingScripts.clear()
        trackingScripts.addAll(scripts)
    }

    override fun showExitConfirmationDialog() {
        GoofyDialog.create(
            title = getString(R.string.purchase_browser_exit_dialog_title),
            positiveButtonText = getString(R.string.purchase_browser_exit_dialog_close),
            negativeButtonText = getString(R.string.purchase_browser_exit_dialog_continue_purchase),
            callback = this
        ).show(requireFragmentManager(), DIALOG_TAG_CONFIRM_EXIT)
    }

    override fun onDialogActionEvent(tag: String?, action: GoofyDialog.DialogAction) {
        // Only the positive button of the exit dialog ends the purchase; the other button leaves
        // the page open.
        if (tag == DIALOG_TAG_CONFIRM_EXIT && action is GoofyDialog.DialogAction.POSITIVE) {
            presenter.onExitClick()
        }
    }

    override fun onBackPressed(): Boolean {
        // The presenter decides whether the back press is consumed, for example by showing the
        // exit dialog.
        return presenter.onBackPressed()
    }

    /**
     * The WebView calls this on its own background thread, not the main thread. A malformed JSON
     * payload, or an exception from the presenter, is logged and dropped instead of reaching the
     * page.
     */
    @JavascriptInterface
    fun onEvent(value: String) {
        try {
            presenter.onWebViewEvent(Gson().fromJson(value, WebViewParams::class.java))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun createComponent() {
        this.component = DaggerPurchaseBrowserComponent.builder()
            .appComponent(appComponent())
            .fragmentModule(FragmentModule(this))
            .build()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView() {
        // Settings are applied only when the view is first built; later calls just detach the
        // existing view.
        if (webView == null) {
            webView = ObservableWebView(webContext)
            webView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Page scripts report events through onEvent
            webView?.addJavascriptInterface(this, "android")
            webView?.setWebChromeClient(AsWebChromeClient())
            webView?.setWebViewClient(AsWebViewClient())
            webView?.settings?.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                // Together with multiple-window support, this sends script-opened windows to
                // onCreateWindow instead of the current page.
                javaScriptCanOpenWindowsAutomatically = true
                builtInZoomControls = true
                displayZoomControls = false
                domStorageEnabled = true
                setSupportZoom(true)
                setSupportMultipleWindows(true)
            }

            // CookieManager is a process-wide singleton, so this setting applies to every web view
            // in the app.
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
        } else {
            (webView?.parent as? ViewGroup)?.removeView(webView)
        }
    }

    private fun makeHeaders(): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        activity?.let {
            headers[REFERER_HEADER] = "http://" + CoreDefined.getHost(it)
        }
        return headers
    }

    private fun setUpBrowserNav() {
        webView?.let {
            // Back is enabled if the main page or an open popup has history to go back to;
            // disabled buttons are shown at half opacity.
            btnBack.isEnabled = (it.canGoBack() || secondaryWebView != null && secondaryWebView!!.canGoBack())
            btnBack.alpha = if (btnBack.isEnabled) 1.0f else 0.5f
            btnForward.isEnabled = it.canGoForward()
            btnForward.alpha = if (btnForward.isEnabled) 1.0f else 0.5f
        }
    }

    /**
     * History and cache, disk files included, are cleared before destroy; nulling both fields
     * turns later calls on them into no-ops.
     */
    private fun destroyWebView() {
        webView?.apply {
            removeAllViews()
            clearHistory()
            clearCache(true)
            destroy()
            webView = null
        }
        secondaryWebView?.destroy()
        secondaryWebView = null
    }

    private inner class AsWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            // Navigation buttons are refreshed at both ends of a load, because history can change
            // at either point.
            setUpBrowserNav()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Only the main web view uses this client, so tracking scripts never run inside
            // popups.
            trackingScripts.forEach { view.evaluateJavascript(it, null) }
            setUpBrowserNav()
        }

        override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
            super.onScaleChanged(view, oldScale, newScale)
            Timber.d("Scale changed from $oldScale to $newScale")
        }
    }

    private inner class AsWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // popups share this client: only the main page's progress counts
            if (view !== webView) return
            progressBar?.let {
                it.progress = newProgress
                // Reaching 100 tells the presenter the load is done, which is what lets it reveal
                // the page.
                if (newProgress >= 100 || restoreState) {
                    presenter.progressAnimationFinished()
                    pageLoaded = true
                }
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            if (secondaryWebView != null) {
                webViewContainer.removeView(secondaryWebView)
                secondaryWebView!!.destroy()
            }

            secondaryWebView = ObservableWebView(webContext).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                // Sharing this chrome client sends windows opened or closed by the popup through
                // the same handlers.
                webChromeClient = this@AsWebChromeClient
                // A plain client: the popup gets no tracking scripts and does not refresh the
                // navigation buttons.
                webViewClient = WebViewClient()
                settings.apply {
                    javaScriptEnabled = true
                    builtInZoomControls = true
                    displayZoomControls = false
                }
            }

            webViewContainer.addView(secondaryWebView)
            // Passing the new view through the transport and sending the message lets the WebView
            // load the requested window into it; returning true reports the window as created.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = secondaryWebView
            resultMsg.sendToTarget()

            return true
        }

        override fun onCloseWindow(window: WebView) {
            // Closes the single popup slot whichever web view asked, and does nothing when no
            // popup is open.
            if (secondaryWebView != null) {
                webViewContainer.removeView(secondaryWebView)
                secondaryWebView!!.destroy()
                secondaryWebView = null
            }
        }
    }

    companion object {
        const val REFERER_HEADER = "Referer"

        private const val KEY_AGENCY = "agency"
        private const val KEY_GATE = "gate"
        private const val KEY_URL = "url"
        private const val KEY_DEV_BROWSER = "dev_browser"
        private const val KEY_SEARCH_ID = "search_id"
        private const val IS_LOADING_STATE = "is_in_loading_state"
        private const val PROGRESS_VALUE = "progress_par_value"
        private const val PRICE_TEXT = "price_view_text"
        private const val DIALOG_TAG_CONFIRM_EXIT = "dialog_exit_confirmation"

        // searchId: the search that holds the chosen ticket, when not the current one
        fun newInstance(agency: String?, gateKey: String?, searchId: String? = null): BaseFragment {
            return PurchaseBrowserFragment().withArguments(
                KEY_AGENCY to agency,
                KEY_GATE to gateKey,
                KEY_SEARCH_ID to searchId
            )
        }

        /**
         * Builds a dev browser for a given url; the dev flag tells the presenter in setUp to use
         * that url directly.
         */
        fun newDevInstance(url: String?, buyAgency: String?, gateKey: String?): BaseFragment {
            return PurchaseBrowserFragment().withArguments(
                KEY_URL to url,
                KEY_AGENCY to buyAgency,
                KEY_GATE to gateKey,
                KEY_DEV_BROWSER to true
            )
        }
    }
}
