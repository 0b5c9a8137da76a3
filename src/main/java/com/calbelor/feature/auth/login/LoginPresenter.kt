/*
 * Runs a social sign-in screen: on attach it shows a title, the network rows and a user-agreement
 * row, then reacts to the view's actions. Tapping a row either toggles the full list (the "other"
 * row) or picks a SocialNetwork, stores it in requestedNetwork and asks the view to start that
 * network's login. The view later reports the result as OnAuthResult, which goes to the stored
 * network; a success token is exchanged through api.auth for a jwt and handed to authProcessor,
 * with a loading placeholder shown meanwhile. A login request must come before its result, since
 * results arriving while requestedNetwork is null are dropped.
 */
package com.calbelor.feature.auth.login

import cyvatix.common.di.scope.FeatureScope
import cyvatix.common.mvp.presenter.BasePresenter
import cyvatix.common.navigation.AppRouter
import com.calbelor.core.auth.processor.AuthProcessor
import com.calbelor.feature.auth.R
import com.calbelor.feature.auth.analytics.AuthAnalytics
import com.calbelor.feature.auth.analytics.AuthAnalyticsEvent
import com.calbelor.feature.auth.api.AuthApi
import com.calbelor.ui.utils.auth.SocialNetworkStyle
import com.calbelor.utils.AndroidUtils
import com.ixdelia.core.socialauth.api.SocialAuthError
import com.ixdelia.core.socialauth.api.SocialNetwork
import com.ixdelia.core.socialauth.api.SocialToken
import com.ixdelia.core.socialauth.facebook.FacebookNetwork
import com.ixdelia.core.socialauth.google.GoogleNetwork
import com.ixdelia.core.socialauth.line.LineNetwork
import com.ixdelia.core.socialauth.mailru.MailRuNetwork
import com.ixdelia.core.socialauth.ok.OkNetwork
import com.ixdelia.core.socialauth.twitter.TwitterNetwork
import com.ixdelia.core.socialauth.vk.VkNetwork
import com.ixdelia.core.socialauth.wechat.WeChatNetwork
import com.ixdelia.utils.BuildInfo
import com.ixdelia.utils.resources.ColorProvider
import com.ixdelia.utils.resources.StringProvider
import com.ixdelia.utils.rx.RxSchedulers
import io.reactivex.Completable
import timber.log.Timber
import javax.inject.Inject

@FeatureScope
class LoginPresenter @Inject constructor(
    private val appRouter: AppRouter,
    private val buildInfo: BuildInfo,
    private val rxSchedulers: RxSchedulers,
    private val api: AuthApi,
    private val authProcessor: AuthProcessor,
    private val stringProvider: StringProvider,
    private val colorProvider: ColorProvider,
    private val vkNetwork: VkNetwork,
    private val googleNetwork: GoogleNetwork,
    private val facebookNetwork: FacebookNetwork,
    private val twitterNetwork: TwitterNetwork,
    private val mailRuNetwork: MailRuNetwork,
    private val okNetwork: OkNetwork,
    private val lineNetwork: LineNetwork,
    private val weChatNetwork: WeChatNetwork,
    private val analytics: AuthAnalytics
) : BasePresenter<LoginMvpView>() {

    /**
     * Starts collapsed and is flipped only by the "other" row, so prepareNetworkList trims long
     * lists until then.
     */
    private var expanded = false
    /**
     * The network of the latest auth request; OnAuthResult is routed to it and its code goes to
     * authProcessor.processLogin.
     */
    private var requestedNetwork: SocialNetwork? = null

    init {
        // The init block comes before the row models in the class body, so this event is sent
        // before they are built.
        analytics.sendEvent(AuthAnalyticsEvent.LoginOpen)
    }

    // The licence agreement link depends on the app flavour
    private val userAgreementModel = LoginMvpView.ViewModel.RulesModel(
        when (buildInfo.appType) {
            // The when is an expression with no else branch, so a new AppType value will not
            // compile until it gets its own branch here.
            BuildInfo.AppType.CYVATIX, BuildInfo.AppType.SDK -> "https://ios.airfares.example/EULA/"
            BuildInfo.AppType.IXDELIA -> "https://ios.tripfinder.example/EULA/"
            BuildInfo.AppType.CALBELOR -> "https://hotelsearch.example/eula"
        }
    )
    /**
     * The first argument is the code that comes back in OnAuthRequested; handleAuthRequested maps
     * these same strings to networks, so the two must stay in step.
     */
    private val googleNetworkModel = LoginMvpView.ViewModel.NetworkModel(
        "google", stringProvider.getString(R.string.hl_auth_google), SocialNetworkStyle.GOOGLE
    )
    private val twitterNetworkModel = LoginMvpView.ViewModel.NetworkModel(
        "twitter", stringProvider.getString(R.string.hl_auth_twitter), SocialNetworkStyle.TWITTER
    )
    private val vkNetworkModel = LoginMvpView.ViewModel.NetworkModel(
        "vk", stringProvider.getString(R.string.hl_auth_vk), SocialNetworkStyle.VK
    )
    private val facebookNetworkModel = LoginMvpView.ViewModel.NetworkModel(
        "facebook", stringProvider.getString(R.string.hl_auth_facebook), SocialNetworkStyle.FACEBOOK
    )
    private val okNetworkModel = LoginMvpView.ViewModel.NetworkModel(
        "ok", stringProvider.getString(R.string.hl_auth_ok), SocialNetworkStyle.OK
    )
    private val mailRuNetworkModel = LoginMvpView.ViewModel.NetworkModel(
        "mail_ru", stringProvider.getString(R.string.hl_auth_mail_ru), SocialNetworkStyle.MAIL_RU
    )
    private val lineNetworkViewModel = LoginMvpView.ViewModel.NetworkModel(
        "line", stringProvider.getString(R.string.hl_auth_line), SocialNetworkStyle.LINE
    )
    private val wechatNetworkViewModel = LoginMvpView.ViewModel.NetworkModel(
        "wechat", stringProvider.getString(R.string.hl_auth_wechat), SocialNetworkStyle.WECHAT
    )
    /**
     * Not a network: its code toggles expansion in handleViewAction and has no branch in
     * handleAuthRequested.
     */
    private val otherNetworkViewModel = LoginMvpView.ViewModel.NetworkModel(
        "other", stringProvider.getString(R.string.hl_auth_other), SocialNetworkStyle.OTHER
    )

    override fun attachView(view: LoginMvpView) {
        super.attachView(view)
        // Content is bound before actions are observed, so the list reflects the current expanded
        // flag from the start.
        view.bindTo(contentModels())
        // Errors are only logged; under Rx rules an errored stream ends, so no further actions are
        // handled on this subscription.
        view.observeViewActions()
            .subscribeUntilDetach(
                onNext = ::handleViewAction,
                onError = { Timber.e(it) }
            )
    }

    /**
     * Rebuilt on every call, so each bind picks up the latest expanded flag.
     */
    fun contentModels(): List<LoginMvpView.ViewModel> =
        sequenceOf<LoginMvpView.ViewModel>(LoginMvpView.ViewModel.TitleModel)
            .plus(prepareNetworkList())
            .plus(userAgreementModel)
            .toList()

    /**
     * The placeholder is sized to the number of network rows currently shown, so it is 4 in the
     * collapsed example below.
     */
    fun loadingModels(): List<LoginMvpView.ViewModel> =
        sequenceOf<LoginMvpView.ViewModel>(LoginMvpView.ViewModel.TitleModel)
            .plus(LoginMvpView.ViewModel.LoadingModel(prepareNetworkList().size))
            .plus(userAgreementModel)
            .toList()

    /**
     * Builds the network rows for the current language and app type. The order matters: when
     * collapsed and more than four rows qualify, only the first three are kept and "other" is
     * appended. For example, a Russian non-Calbelor build gets vk, facebook, google, twitter, ok
     * and mail_ru, so it shows vk, facebook, google and other. Exactly four rows are shown
     * unchanged.
     */
    fun prepareNetworkList(): List<LoginMvpView.ViewModel.NetworkModel> {
        val appType = buildInfo.appType
        val currentLanguageRussian = AndroidUtils.isCurrentLanguageRussian()
        // listOfNotNull drops the rows whose condition failed and keeps the order. For example, a
        // non-Russian, non-debug build whose appType is not IXDELIA gets facebook, google and
        // twitter: three rows, shown as they are.
        return listOfNotNull<LoginMvpView.ViewModel.NetworkModel>(
            if (currentLanguageRussian || buildInfo.debug) vkNetworkModel else null,
            facebookNetworkModel, googleNetworkModel, twitterNetworkModel,
            if (appType != BuildInfo.AppType.CALBELOR && currentLanguageRussian) okNetworkModel else null,
            if (appType != BuildInfo.AppType.CALBELOR && currentLanguageRussian) mailRuNetworkModel else null,
            if (appType == BuildInfo.AppType.IXDELIA && !currentLanguageRussian) lineNetworkViewModel else null,
            if (appType == BuildInfo.AppType.IXDELIA && !currentLanguageRussian) wechatNetworkViewModel else null
        ).let { if (!expanded && it.size > 4) it.take(3) + otherNetworkViewModel else it }
    }

    fun handleViewAction(action: LoginMvpView.ViewAction) {
        when (action) {
            is LoginMvpView.ViewAction.OnAuthRequested -> {
                // Routing "other" here keeps it away from handleAuthRequested, whose else branch
                // would throw.
                when (action.code) {
                    "other" -> handleExpandClicked()
                    else -> handleAuthRequested(action.code)
                }
            }
            is LoginMvpView.ViewAction.OnAuthResult -> {
                // Because of the safe call, a result with no stored network is ignored and the
                // callback never runs.
                requestedNetwork?.getLoginResult(action.requestCode, action.resultCode, action.data) { result ->
                    when (result) {
                        is SocialNetwork.LoginResult.Success -> processLogin(result.token)
                        is SocialNetwork.LoginResult.Error -> handleAuthError(result.error)
                    }
                }
            }
        }
    }

    /**
     * Errors from the token exchange or from authProcessor both end in handleAuthError, and
     * success ends in handleAuthSuccess.
     */
    fun processLogin(token: SocialToken) {
        api.auth(token)
            .flatMapCompletable {
                // A null or empty jwt becomes an error carrying the response's error text, or an
                // empty message when that is null.
                if (it.jwt.isNullOrEmpty()) {
                    Completable.error(IllegalStateException(it.error.orEmpty()))
                } else {
                    authProcessor.processLogin(
                        requestedNetwork?.code.orEmpty(),
                        it.jwt
                    )
                }
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { view?.bindTo(loadingModels()) }
            .doAfterTerminate { view?.bindTo(contentModels()) }
            .subscribeUntilDetach(onComplete = ::handleAuthSuccess, onError = ::handleAuthError)
    }

    fun handleExpandClicked() {
        // The next contentModels call either keeps the long list whole or cuts it back to three
        // rows plus "other".
        expanded = !expanded
        view?.bindTo(contentModels())
    }

    fun handleAuthRequested(code: String) {
        // Any code other than the eight network codes throws IllegalArgumentException.
        val network: SocialNetwork = when (code) {
            "google" -> googleNetwork
            "twitter" -> twitterNetwork
            "vk" -> vkNetwork
            "facebook" -> facebookNetwork
            "ok" -> okNetwork
            "mail_ru" -> mailRuNetwork
            "line" -> lineNetwork
            "wechat" -> weChatNetwork
            else -> throw IllegalArgumentException("unsupported social network $code")
        }
        // Stored before the login starts, so the result that follows is routed to this network.
        requestedNetwork = network
        // Throws IllegalStateException if no view is attached.
        checkNotNull(view).requestLogin(network)
        analytics.sendEvent(AuthAnalyticsEvent.LoginStart)
    }

    fun handleAuthSuccess() {
        analytics.sendEvent(AuthAnalyticsEvent.LoginSuccess)
        view?.showSuccessMessage()
        // After a successful login the screen is left through the router.
        appRouter.back()
    }

    fun handleAuthError(error: Throwable) {
        analytics.sendEvent(AuthAnalyticsEvent.LoginError(error))
        // Only a SocialAuthError with reason CANCEL counts as a user cancel; any other throwable,
        // including the missing-jwt error from processLogin, shows the generic error and is logged
        // as a warning.
        if ((error as? SocialAuthError)?.reason == SocialAuthError.Reason.CANCEL) {
            view?.showCancelledMessage()
        } else {
            view?.showErrorMessage()
            Timber.w(error)
        }
    }
}
