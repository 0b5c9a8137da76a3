/*
 * Contract between the sign-in screen and its presenter. The view shows row models and messages
 * and starts a network's login. It reports taps on network buttons by code, along with the
 * activity results it receives.
 */
package com.calbelor.feature.auth.login

import android.content.Intent
import com.calbelor.ui.utils.auth.SocialNetworkStyle
import com.ixdelia.core.socialauth.api.SocialNetwork
import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

interface LoginMvpView : MvpView {

    fun bindTo(models: List<ViewModel>)

    fun observeViewActions(): Observable<ViewAction>

    fun requestLogin(network: SocialNetwork)

    fun showSuccessMessage()

    fun showCancelledMessage()

    fun showErrorMessage()

    /** The rows of the screen, top to bottom. */
    sealed class ViewModel {
        object TitleModel : ViewModel()
        class NetworkModel(val code: String, val name: String, val style: SocialNetworkStyle) : ViewModel()
        /** Stands for [height] network rows while a sign-in is processed. */
        class LoadingModel(val height: Int) : ViewModel()
        class RulesModel(val eulaUrl: String) : ViewModel()
    }

    sealed class ViewAction {
        class OnAuthRequested(val code: String) : ViewAction()
        /**
         * Carries onActivityResult's arguments unchanged; data may be null.
         */
        class OnAuthResult(val requestCode: Int, val resultCode: Int, val data: Intent?) : ViewAction()
    }
}
