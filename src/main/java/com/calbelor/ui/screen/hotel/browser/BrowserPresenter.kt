/*
 * Moves the browser through DeeplinkLoading, ContentLoading and Content, or to Error, always
 * through bind, which stores the state. A reattached view therefore gets the stored state back.
 * One cached deeplink Single feeds both the page load and sharing. View events reach onEvent,
 * which decides using the stored state.
 */
package com.calbelor.ui.screen.hotel.browser

import com.calbelor.ui.screen.hotel.browser.view.appbar.BrowserToolbarModel
import com.calbelor.ui.screen.hotel.browser.view.placeholder.PlaceHolderViewModel
import com.calbelor.ui.screen.hotel.browser.view.webview.BrowserWebView
import com.calbelor.ui.screen.hotel.browser.view.webview.WebViewModel
import com.calbelor.ui.screen.hotel.main.sharing.SharingViewModel
import cyvatix.common.mvp.presenter.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * Books [offer]: resolves its deeplink (once, kept across view recreation) while the offer's
 * placeholder shows, loads the page behind it and shows the page once it has fully loaded. Share
 * waits for the link; a failed deeplink closes the browser after its message.
 */
@BrowserScope
class BrowserPresenter @Inject constructor(
    private val offer: BookingOffer,
    private val deeplinkApi: BookingDeeplinkApi,
    private val router: BrowserRouter
) : BasePresenter<BrowserView>() {

    /**
     * cache() keeps the first URL or error and replays it, so reattaching or sharing never sends a
     * second request; a failure is replayed as well.
     */
    private val deeplink: Single<String> = Single.fromCallable { deeplinkApi.resolve(offer) }
        .subscribeOn(Schedulers.io())
        .cache()

    private val placeHolder = PlaceHolderViewModel.Offer(offer.price, offer.nights, offer.gateId)

    /**
     * Starts with a null URL, so the toolbar shows its loading line instead of a host.
     */
    private var model: BrowserViewModel = BrowserViewModel.DeeplinkLoading(BrowserToolbarModel(offer.gateName, null), placeHolder)

    /**
     * The pending share: it is disposed when a new share starts or the view detaches, so a late
     * URL can't reach a detached view.
     */
    private var sharing: Disposable? = null

    override fun attachView(view: BrowserView) {
        super.attachView(view)
        // Rebinding the stored state restores a recreated view, e.g. one that was already at
        // Content.
        bind(model)
        // After recreation the cached URL arrives again; only DeeplinkLoading moves on, so a view
        // at ContentLoading or Content keeps its state.
        deeplink.observeOn(AndroidSchedulers.mainThread()).toObservable().subscribeUntilDetach({ url ->
            if (model is BrowserViewModel.DeeplinkLoading) {
                bind(BrowserViewModel.ContentLoading(BrowserToolbarModel(offer.gateName, url), placeHolder, WebViewModel(url, ADDITIONAL_JS)))
            }
        }, {
            Timber.w(it)
            // Error hides share and help through bind's checks; the view's OnErrorShown then
            // closes the browser.
            bind(BrowserViewModel.Error)
        })
        view.eventStream.subscribeUntilDetach(::onEvent, Timber::w)
    }

    override fun detachView() {
        sharing?.dispose()
        super.detachView()
    }

    private fun bind(model: BrowserViewModel) {
        this.model = model
        // Share and help stay visible in every state except Error.
        view?.setShareVisible(model != BrowserViewModel.Error)
        view?.setHelpVisible(model != BrowserViewModel.Error)
        view?.bindTo(model)
    }

    private fun onEvent(event: Any) {
        // Local copy, so the smart casts below work on the mutable property.
        val model = model
        when (event) {
            is BrowserWebView.LoadingProgressEvent -> if (event.progress == 100 && model is BrowserViewModel.ContentLoading) {
                bind(BrowserViewModel.Content(model.appBarModel, model.webViewModel))
            }
            BrowserEvent.OnShareClicked -> share()
            // The page URL goes into the help mail only once the page is shown (Content); in other
            // states it is null.
            BrowserEvent.OnHelpClicked -> router.openHelp(offer, (model as? BrowserViewModel.Content)?.webViewModel?.url)
            // Back is handled here only for instant apps; for installed apps the presenter does
            // nothing.
            BrowserEvent.OnBackPressed -> if (router.isInstantApp()) view?.showInstantAppInstallPrompt()
            BrowserEvent.OnErrorShown -> router.close()
        }
    }

    private fun share() {
        // A repeated tap cancels the earlier wait before starting a new one.
        sharing?.dispose()
        view?.showShareLoading(true)
        // Waits on the same cached deeplink; if it has already resolved or failed, the result
        // arrives at once on the main thread.
        sharing = deeplink.observeOn(AndroidSchedulers.mainThread()).subscribe({ url ->
            view?.showShareLoading(false)
            view?.showShareChooser(SharingViewModel(offer.gateName, url))
        }, {
            view?.showShareLoading(false)
            view?.showShareError()
        })
    }

    private companion object {
        // brings the page's booking form into view
        val ADDITIONAL_JS = listOf("(function(){var f=document.forms[0];if(f){f.scrollIntoView();}})();")
    }
}
