/*
 * Renders an in-app browser screen for a presenter: the presenter pushes BrowserViewModel states
 * into bindTo, which switches between an offer or review placeholder and a web view built on
 * demand, and every user tap or web view event flows back through eventStream. Screen state
 * survives recreation through a snapshot that holds the component, the web view's saved Bundle and
 * the last bound model. onViewCreated rebinds that model, and bindWebView reapplies the saved
 * Bundle when it attaches a web view. The component must be set, by create or
 * restoreStateFromSnapshot, before onViewCreated runs, because it is lateinit.
 */
package com.calbelor.ui.screen.hotel.browser

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import cyvatix.common.navigation.OnBackPressHandler
import cyvatix.common.ui.util.MonkeySafeClickListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.calbelor.analytics.Connectivity
import com.calbelor.analytics.Constants
import com.calbelor.api.ImageUrlProvider
import com.calbelor.core.R
import com.calbelor.ui.Dialogs
import com.calbelor.ui.Toasts
import com.calbelor.ui.fragment.BaseMvpFragment
import com.calbelor.ui.screen.hotel.browser.view.appbar.BrowserToolbarLayout
import com.calbelor.ui.screen.hotel.browser.view.placeholder.PlaceHolderViewModel
import com.calbelor.ui.screen.hotel.browser.view.webview.BrowserWebView
import com.calbelor.ui.screen.hotel.browser.view.webview.WebViewModel
import com.calbelor.ui.screen.hotel.main.sharing.SharingDelegate
import com.calbelor.ui.screen.hotel.main.sharing.SharingViewModel
import com.calbelor.ui.utils.kotlin.isRtl
import com.calbelor.ui.view.AutoResizeTextView
import com.calbelor.ui.view.TintedImageButton
import com.calbelor.utils.AndroidUtils
import com.calbelor.utils.kotlin.showInstallPrompt
import com.jakewharton.rxrelay2.PublishRelay
import timber.log.Timber

internal class BrowserFragment :
    BaseMvpFragment<BrowserView, BrowserPresenter, BrowserFragment.BrowserScreenSnapshot>(),
    BrowserView,
    OnBackPressHandler {
    /**
     * Set only by create or restoreStateFromSnapshot; any access before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var component: BrowserComponent
    /**
     * Stays null until bindWebView runs with an attached context, and is cleared in onDestroyView,
     * so every use goes through a safe call.
     */
    private var webView: BrowserWebView? = null
    /**
     * Comes from the snapshot and is fed to restoreState when bindWebView attaches a web view, so
     * history and scroll position come back.
     */
    private var webViewSavedState: Bundle? = null
    /**
     * Holds the last model passed to bindTo so takeSnapshot can carry it and onViewCreated can
     * redraw the same state.
     */
    private var browserViewModel: BrowserViewModel? = null
    /**
     * Merges button taps, back presses, error acknowledgement and every web view event into one
     * stream. A PublishRelay replays nothing, so subscribers see only events sent after they
     * subscribe.
     */
    override val eventStream: PublishRelay<Any> = PublishRelay.create()
    /**
     * Kept so that showShareLoading(false) and onDestroyView can dismiss the dialog.
     */
    private var waitingDialog: DialogFragment? = null
    private lateinit var sharingDelegate: SharingDelegate

    /**
     * Lazy, because resources are only read once the fragment is attached; both sizes go into the
     * logo image URL so the image is requested at its display size.
     */
    private val gateLogoWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.hl_browser_gate_logo_width)
    }
    private val gateLogoHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.hl_browser_gate_logo_height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with onActivityDestroyed in onDestroyView, so the router holds the activity only
        // while this view exists.
        component.router().onActivityCreated(activity)
        sharingDelegate = component.sharingDelegate()
        // Redraws the last state after recreation; it must run after the view exists because
        // bindTo looks views up through requireView.
        snapshot?.browserViewModel?.let { bindTo(it) }

        // In right-to-left layouts the back and forward icons are swapped so the arrows point
        // along the reading direction, e.g. back shows hl_ic_forward.
        val isRtl = view.isRtl()

        requireView().findViewById<TintedImageButton>(R.id.menuBack).apply {
            setImageResource(
                if (!isRtl) R.drawable.hl_ic_back else R.drawable.hl_ic_forward
            )
        }
        requireView().findViewById<TintedImageButton>(R.id.menuForward).apply {
            setImageResource(
                if (!isRtl) R.drawable.hl_ic_forward else R.drawable.hl_ic_back
            )
        }

        // Back, forward and refresh act on the web view directly and do nothing while none exists;
        // share and help are only reported to the presenter.
        requireView().findViewById<TintedImageButton>(R.id.menuBack).setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                webView?.goBack()
            }
        })
        requireView().findViewById<TintedImageButton>(R.id.menuForward).setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                webView?.goForward()
            }
        })
        requireView().findViewById<TintedImageButton>(R.id.menuRefresh).setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                webView?.reload()
            }
        })
        requireView().findViewById<TintedImageButton>(R.id.menuShare).setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                eventStream.accept(BrowserEvent.OnShareClicked)
            }
        })
        requireView().findViewById<TintedImageButton>(R.id.menuHelp).setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                eventStream.accept(BrowserEvent.OnHelpClicked)
            }
        })
        // Casts the root view, so the layout root must be a ConstraintLayout or this throws
        // ClassCastException.
        adjustUiIfNotFit(view as ConstraintLayout)

        // Only warns the user; loading still goes ahead without a network.
        if (!Connectivity.isNetworkAvailable(requireContext())) {
            Toasts.showNetworkError(requireContext())
        }
    }

    override fun createPresenter() = component.presenter()

    override fun getLayoutId() = R.layout.hl_fragment_browser

    /**
     * Only on a phone in landscape: the gate logo is hidden and the offer placeholder's top is
     * pinned to the app bar's bottom. Cloning copies the current constraints, so only that one
     * connection changes.
     */
    private fun adjustUiIfNotFit(container: ConstraintLayout) {
        if (AndroidUtils.isDevicePhone(context) && AndroidUtils.isLandscape(context)) {
            // hide gate logo
            requireView().findViewById<SimpleDraweeView>(R.id.gateLogoView).isVisible = false
            // move offer place holder under the top app bar
            ConstraintSet().apply {
                clone(container)
                connect(
                    R.id.offerPlaceHolder,
                    ConstraintSet.TOP,
                    R.id.browserAppBar,
                    ConstraintSet.BOTTOM
                )
                applyTo(container)
            }
        }
    }

    /**
     * Releases sharing, the waiting dialog, the router and the web view before super, while the
     * views still exist.
     */
    override fun onDestroyView() {
        sharingDelegate.reset()
        waitingDialog?.dismiss()
        component.router().onActivityDestroyed()
        webView?.let {
            destroyWebView(it)
        }
        // A destroyed web view loads nothing: a view recreated from the back stack builds a new one.
        webView = null
        super.onDestroyView()
    }

    /**
     * Reports the back press to the presenter but returns false, so the press is not consumed and
     * other handlers still see it.
     */
    override fun onBackPressedHandled(): Boolean {
        eventStream.accept(BrowserEvent.OnBackPressed)
        return false
    }

    /**
     * Detaches the web view from its container before destroying it.
     */
    private fun destroyWebView(webView: BrowserWebView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }

    override fun showShareChooser(model: SharingViewModel) {
        // checkNotNull throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        sharingDelegate.showSharing(checkNotNull(activity), Constants.ShareReferrer.BROWSER, model)
    }

    override fun showShareError() {
        Toasts.showErrorWhileSharing(checkNotNull(context))
    }

    override fun showShareLoading(show: Boolean) {
        if (show) {
            waitingDialog = Dialogs.showShareWaitingDialog(checkNotNull(activity))
        } else {
            waitingDialog?.dismiss()
        }
    }

    /**
     * Stores the model before rendering so a snapshot taken later holds it. DeeplinkLoading shows
     * only the placeholder; ContentLoading also builds the web view behind the hidden container;
     * Content attaches the web view if needed and reveals it; Error shows a toast.
     */
    override fun bindTo(model: BrowserViewModel) {
        browserViewModel = model
        when (model) {
            is BrowserViewModel.DeeplinkLoading -> showLoading(model)
            is BrowserViewModel.ContentLoading -> showContentLoading(model)
            is BrowserViewModel.Content -> showContent(model)
            is BrowserViewModel.Error -> showError()
        }
    }

    override fun setShareVisible(show: Boolean) {
        requireView().findViewById<TintedImageButton>(R.id.menuShare).isVisible = show
    }

    override fun setHelpVisible(show: Boolean) {
        requireView().findViewById<TintedImageButton>(R.id.menuHelp).isVisible = show
    }

    override fun showInstantAppInstallPrompt() {
        requireActivity().showInstallPrompt()
    }

    private fun showLoading(model: BrowserViewModel.DeeplinkLoading) {
        requireView().findViewById<BrowserToolbarLayout>(R.id.browserAppBar).bindTo(model.appBarModel)
        bindPlaceholder(model.placeHolderViewModel)
    }

    private fun showContentLoading(model: BrowserViewModel.ContentLoading) {
        requireView().findViewById<BrowserToolbarLayout>(R.id.browserAppBar).bindTo(model.appBarModel)
        bindPlaceholder(model.placeHolderViewModel)
        bindWebView(model.webViewModel)
    }

    private fun showContent(model: BrowserViewModel.Content) {
        requireView().findViewById<BrowserToolbarLayout>(R.id.browserAppBar).bindTo(model.appBarModel)
        bindWebView(model.webViewModel)
        showWebView()
    }

    /**
     * OnErrorShown tells the presenter that the toast has been shown.
     */
    private fun showError() {
        Toasts.showDeeplinkError(requireContext())
        eventStream.accept(BrowserEvent.OnErrorShown)
    }

    /**
     * At most one placeholder group is visible and the web view container is hidden. A model that
     * is neither Offer nor Review hides both groups.
     */
    private fun bindPlaceholder(model: PlaceHolderViewModel) {
        val isOffer = model is PlaceHolderViewModel.Offer
        requireView().findViewById<Group>(R.id.offerPlaceHolderGroup).isVisible = isOffer

        val isReview = model is PlaceHolderViewModel.Review
        requireView().findViewById<Group>(R.id.reviewPlaceHolderGroup).isVisible = isReview

        requireView().findViewById<FrameLayout>(R.id.webViewContainer).isVisible = false

        if (isReview) {
            bindReviewPlaceholder(model as PlaceHolderViewModel.Review)
        } else if (isOffer) {
            bindOfferPlaceholder(model as PlaceHolderViewModel.Offer)
        }
    }

    private fun bindReviewPlaceholder(model: PlaceHolderViewModel.Review) {
        requireView().findViewById<SimpleDraweeView>(R.id.reviewGateLogoView).apply {
            // setOldController lets Fresco reuse the drawee's existing controller instead of
            // allocating a new one.
            controller = Fresco.newDraweeControllerBuilder()
                .setUri(
                    ImageUrlProvider.gateLogoImage(model.gateId, gateLogoWidth, gateLogoHeight, ImageUrlProvider.Gravity.CENTER)
                )
                .setOldController(controller)
                .build()
        }
    }

    private fun bindOfferPlaceholder(model: PlaceHolderViewModel.Offer) {
        requireView().findViewById<AutoResizeTextView>(R.id.priceView).text = model.offerPrice

        requireView().findViewById<TextView>(R.id.titleView).text = getString(R.string.hl_browser_place_holder_tip)
        // nights chooses the plural form and is also the format argument, e.g. 3 picks the form
        // for 3 and prints the number 3.
        requireView().findViewById<TextView>(R.id.nightsCount).text =
            resources.getQuantityString(R.plurals.hl_price_for_nights, model.nights, model.nights)

        requireView().findViewById<SimpleDraweeView>(R.id.gateLogoView).apply {
            controller = Fresco.newDraweeControllerBuilder()
                .setUri(
                    ImageUrlProvider.gateLogoImage(model.gateId, gateLogoWidth, gateLogoHeight, ImageUrlProvider.Gravity.CENTER)
                )
                .setOldController(controller)
                .build()
        }
    }

    private fun showWebView() {
        requireView().findViewById<Group>(R.id.offerPlaceHolderGroup).isVisible = false
        requireView().findViewById<Group>(R.id.reviewPlaceHolderGroup).isVisible = false
        requireView().findViewById<FrameLayout>(R.id.webViewContainer).isVisible = true
    }

    /**
     * A web view with no parent is either missing or detached; one that already has a parent is
     * fully set up, so binding again adds no second copy and no duplicate subscriptions.
     */
    private fun webViewNeedsSetup() = webView?.parent == null

    private fun bindWebView(webViewModel: WebViewModel) {
        if (!webViewNeedsSetup()) return

        // Reuses the existing instance when there is one; otherwise builds one from the current
        // context and the model passed in.
        webView = webView ?: context?.let { ctx ->
            BrowserWebView(
                ctx,
                webViewModel
            )
        }
        webViewSavedState?.let { savedState ->
            webView?.restoreState(savedState)
        }

        requireView().findViewById<FrameLayout>(R.id.webViewContainer).addView(
            webView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // Three subscriptions, each disposed when the fragment is destroyed, with errors logged by
        // Timber: the first forwards all events, the second drives the progress bar and the
        // scripts, and the third refreshes navigation buttons.
        webView?.let { webView ->
            webView.eventStream
                .subscribe(
                    eventStream::accept,
                    Timber::w
                )
                .keepUntilDestroy()

            webView.eventStream
                .filter { it is BrowserWebView.LoadingProgressEvent }
                .map { it as BrowserWebView.LoadingProgressEvent }
                .subscribe(
                    {
                        // page fully loaded: inject the additional scripts
                        if (it.progress == 100) {
                            // Runs on each progress event equal to 100, so a reload or a new page
                            // runs the scripts again.
                            executeAdditionalJs(webView, webViewModel)
                        }
                        requireView().findViewById<BrowserToolbarLayout>(R.id.browserAppBar)
                            .updateLoadingProgress(it.progress)
                    },
                    Timber::w
                ).keepUntilDestroy()

            webView.eventStream
                .filter { it is BrowserWebView.PageLoadingEvent }
                .map { it as BrowserWebView.PageLoadingEvent }
                .subscribe(
                    { setUpBrowserNav() },
                    Timber::w
                ).keepUntilDestroy()
        }
    }

    private fun executeAdditionalJs(webView: BrowserWebView, webViewModel: WebViewModel) {
        // A null list runs nothing; scripts are evaluated in list order and their results are
        // ignored.
        webViewModel.additionalJs?.forEach {
            webView.evaluateJavascript(it, null)
        }
    }

    /**
     * Back and forward are enabled only when the web view has history in that direction; without a
     * web view both are disabled.
     */
    private fun setUpBrowserNav() {
        requireView().findViewById<ImageButton>(R.id.menuBack)
            .isEnabled = webView?.canGoBack() ?: false
        requireView().findViewById<ImageButton>(R.id.menuForward)
            .isEnabled = webView?.canGoForward() ?: false
    }

    /**
     * The web view's state is written into a fresh Bundle through saveState; with no web view the
     * snapshot holds null.
     */
    override fun takeSnapshot() = BrowserScreenSnapshot(
        component = component,
        webViewSavedState = webView?.takeSavedState(),
        browserViewModel = browserViewModel
    )

    /**
     * Restores all three fields; the component must come from here or from create before the view
     * is created.
     */
    override fun restoreStateFromSnapshot(snapshot: BrowserScreenSnapshot) {
        this.component = snapshot.component
        this.webViewSavedState = snapshot.webViewSavedState
        this.browserViewModel = snapshot.browserViewModel
    }

    private fun WebView.takeSavedState() =
        Bundle().apply { saveState(this) }

    internal data class BrowserScreenSnapshot(
        val component: BrowserComponent,
        val webViewSavedState: Bundle?,
        val browserViewModel: BrowserViewModel?
    )

    companion object {
        /**
         * Factory that sets the lateinit component on a new fragment instance.
         */
        fun create(component: BrowserComponent) = BrowserFragment().apply {
            this.component = component
        }
    }
}
